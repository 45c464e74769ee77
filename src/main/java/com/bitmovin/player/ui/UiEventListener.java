package com.bitmovin.player.ui;

public interface UiEventListener {
    /**
     * The UI has been successfully initialized and is ready for use.
     */
    void uiReady();

    /**
     * A UI version has been detected which is not supported by this version of the core
     */
    void onUnsupportedUiVersionDetected();

    /**
     * Width and height are passed as doubles; this interface fixes no unit.
     */
    void setUiSizes(double width, double height);

}
