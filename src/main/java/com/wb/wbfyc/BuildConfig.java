package com.wb.wbfyc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wb.wbfyc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fycscreeners";
  public static final int VERSION_CODE = 5461;
  public static final String VERSION_NAME = "2024.11.0";
  public static final boolean tutorialEnable = true;
  public static final String BuildTypeRelease = "release";
  public static final String BuildTypeDebug = "debug";
  public static final String BuildTypeStaging = "staging";
  public static final String BuildTypeBeta = "beta";
  public static final String BuildTypeL10N = "l10n";
  public static final String CHROMECAST_APPID_PROD = "YOUR_CHROMECAST_APP_ID_PROD";
  public static final String CHROMECAST_APPID_STAGING = "YOUR_CHROMECAST_APP_ID_STAGING";
  public static final String CHROMECAST_APPID_UAT = "YOUR_CHROMECAST_APP_ID_UAT";
  public static final String CustomerID = "YOUR_CUSTOMER_ID";
  public static final String HFCEmbedToken = "YOUR_HFC_EMBED_TOKEN";
  public static final String HFCLicenceToken = "YOUR_HFC_LICENCE_TOKEN";
  public static final String MUX_FYC_DEVELOPMENT = "YOUR_MUX_ENV_KEY_DEVELOPMENT";
  public static final String MUX_FYC_PROD = "YOUR_MUX_ENV_KEY_PROD";
  public static final String MUX_FYC_STAGING = "YOUR_MUX_ENV_KEY_STAGING";
}
