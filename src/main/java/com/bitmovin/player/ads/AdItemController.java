/*
 * Tracks one ad item through its lifecycle: which of its sources is current, its load state, the
 * IMA ads manager attached to it, and the ad break and ad taken from that manager's events.
 * Manager events pass through private listener fields. These fields first record readiness or
 * fetch errors, then fan the event out to the registered listener sets. Load state listeners hear
 * only real changes of state. The cue point time is cached per content duration. Managers must be
 * swapped through setAdsManager, so the old manager's listeners are detached and the flags are
 * reset.
 */
package com.bitmovin.player.ads;

import android.view.ViewGroup;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdBreak;
import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.advertising.AdTag;
import com.bitmovin.player.api.advertising.AdTagType;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class AdItemController {
    private static final ve.b_2 log = ve.c_2.i(AdItemController.class);
    private AdsManager adsManager;
    /**
     * adBreakReady and fetchError are set by AD_BREAK_READY and AD_BREAK_FETCH_ERROR events from
     * the current manager. They are cleared by their reset methods and by setAdsManager.
     */
    private boolean adBreakReady;
    private boolean fetchError;
    /**
     * Cached result of resolveCuePointTime, valid for contentDuration.
     */
    private double cuePointTime;
    private SourceConfig sourceConfig;
    /**
     * Relays player error events to every listener in errorListeners and is exposed through
     * getErrorListener.
     */
    private final EventListener<PlayerEvent.Error> errorListener = new EventListener<PlayerEvent.Error>() {
        @Override
        public void onEvent(PlayerEvent.Error event) {
            for (EventListener<PlayerEvent.Error> listener : AdItemController.this.errorListeners) {
                listener.onEvent(event);
            }
        }
    };
    /**
     * setAdsManager registers this on the current ads manager. It updates the ready and error
     * flags before forwarding, so forwarded listeners already see the new state.
     */
    private final AdEvent.AdEventListener adEventListener = new AdEvent.AdEventListener() {
        @Override
        public void onAdEvent(AdEvent event) {
            switch (event.getType()) {
                case AD_BREAK_READY:
                    // Parsing happens before the flag is set, so the ad break is in place by the
                    // time isAdBreakReady reports true.
                    AdItemController.this.parseAdBreak(event.getAdData());
                    AdItemController.this.adBreakReady = true;
                    break;
                case AD_BREAK_FETCH_ERROR:
                    log.b("An ad break fetch error occurred.");
                    AdItemController.this.fetchError = true;
                    break;
                default:
                    break;
            }
            for (AdEvent.AdEventListener listener : AdItemController.this.adEventListeners) {
                listener.onAdEvent(event);
            }
        }
    };
    /**
     * Registered and removed together with adEventListener; it only forwards the event.
     */
    private final AdErrorEvent.AdErrorListener adErrorListener = new AdErrorEvent.AdErrorListener() {
        @Override
        public void onAdError(AdErrorEvent event) {
            for (AdErrorEvent.AdErrorListener listener : AdItemController.this.adErrorListeners) {
                listener.onAdError(event);
            }
        }
    };
    private final AdItem adItem;
    /**
     * Index into the item's sources array. It starts at 0 and changes only through
     * moveToNextSource, which only increments it.
     */
    private int currentSourceIndex;
    private double contentDuration;
    private AdLoadState loadState;
    /**
     * HashSets ignore duplicate registrations and notify listeners in no defined order.
     */
    private final Set<AdStateListener> adLoadStateListeners;
    private final Set<AdEvent.AdEventListener> adEventListeners;
    private final Set<AdErrorEvent.AdErrorListener> adErrorListeners;
    private final Set<EventListener<PlayerEvent.Error>> errorListeners;
    private AdBreak adBreak;
    private AdConfig adConfig;
    private Ad ad;
    private boolean started;

    public AdItemController(AdItem item) {
        this.adItem = item;
        this.currentSourceIndex = 0;
        // Double.MIN_VALUE is the smallest positive double, not a negative value. A first
        // resolveCuePointTime call with any other duration therefore computes the cue. It is also
        // what a post-roll break gets if no cue was resolved yet.
        this.contentDuration = Double.MIN_VALUE;
        this.loadState = AdLoadState.NOT_LOADED;
        this.adLoadStateListeners = new HashSet<>();
        this.adEventListeners = new HashSet<>();
        this.adErrorListeners = new HashSet<>();
        this.errorListeners = new HashSet<>();
        this.adBreak = null;
        this.adConfig = null;
        this.ad = null;
        this.started = false;
    }

    /**
     * Only setLoadState calls this, and only after the state actually changed.
     */
    private void notifyLoadStateListeners() {
        for (AdStateListener listener : this.adLoadStateListeners) {
            listener.onStateChanged(this, this.loadState);
        }
    }

    public AdBreak getAdBreak() {
        return this.adBreak;
    }

    public AdConfig getAdConfig() {
        return this.adConfig;
    }

    public AdItem getAdItem() {
        return this.adItem;
    }

    public AdLoadState getLoadState() {
        return this.loadState;
    }

    public AdsManager getAdsManager() {
        return this.adsManager;
    }

    public SourceConfig getSourceConfig() {
        return this.sourceConfig;
    }

    public EventListener<PlayerEvent.Error> getErrorListener() {
        return this.errorListener;
    }

    public int getCurrentSourceIndex() {
        return this.currentSourceIndex;
    }

    /**
     * Upper bound for moveToNextSource: the index stops at this count minus one.
     */
    public int getSourceCount() {
        return this.adItem.getSources().length;
    }

    // Advances to the next ad source if there is one left
    public boolean moveToNextSource() {
        // Example: with 3 sources the index goes 0, 1, 2, and a fourth call returns false with the
        // index still at 2. With 0 sources, 0 < -1 fails, so it returns false.
        if (getCurrentSourceIndex() < getSourceCount() - 1) {
            this.currentSourceIndex++;
            return true;
        }
        return false;
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean hasNoCuePoints() {
        AdsManager manager = getAdsManager();
        // With no manager attached this returns false. Empty cue points are reported only for an
        // attached manager whose cue list is empty.
        if (manager == null) {
            return false;
        }
        return getAdsManager().getAdCuePoints().size() == 0;
    }

    public boolean hasFetchError() {
        return this.fetchError;
    }

    public boolean isAdBreakReady() {
        return this.adBreakReady;
    }

    public void resetFetchError() {
        this.fetchError = false;
    }

    public void resetAdBreakReady() {
        this.adBreakReady = false;
    }

    public Ad getAd() {
        return this.ad;
    }

    public void removeAdLoadStateListener(AdStateListener listener) {
        this.adLoadStateListeners.remove(listener);
    }

    public void clearErrorListeners() {
        this.errorListeners.clear();
    }

    public void addAdLoadStateListener(AdStateListener listener) {
        this.adLoadStateListeners.add(listener);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        this.adEventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        this.adErrorListeners.add(listener);
    }

    public void addErrorListener(EventListener<PlayerEvent.Error> listener) {
        this.errorListeners.add(listener);
    }

    public void setAdBreak(AdBreak adBreak) {
        this.adBreak = adBreak;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
        // The ad is also appended to the current break's list when contains (equals) does not find
        // it, so the break collects each distinct ad once. A null ad only clears the current ad.
        if (ad != null) {
            AdBreak adBreak = this.adBreak;
            if (adBreak != null) {
                List<Ad> ads = adBreak.getAds();
                if (!ads.contains(ad)) {
                    ads.add(ad);
                }
            }
        }
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setSourceConfig(SourceConfig sourceConfig) {
        this.sourceConfig = sourceConfig;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setAdsManager(AdsManager newManager) {
        AdsManager oldManager = this.adsManager;
        // Listeners are detached from the old manager first, or its later events would still flip
        // this controller's flags and reach its listeners.
        if (oldManager != null) {
            oldManager.removeAdEventListener(this.adEventListener);
            this.adsManager.removeAdErrorListener(this.adErrorListener);
        }
        this.adsManager = newManager;
        // The flags describe the previous manager's breaks, so they start cleared for the new one,
        // including when the manager is set to null.
        this.adBreakReady = false;
        this.fetchError = false;
        if (newManager != null) {
            newManager.addAdEventListener(this.adEventListener);
            this.adsManager.addAdErrorListener(this.adErrorListener);
        }
    }

    // The cue point time is only recalculated when the duration changes
    public double resolveCuePointTime(double duration) {
        if (this.contentDuration != duration) {
            this.contentDuration = duration;
            // Example: a position of "50%" with duration 120 parses to 60. A later call with 120
            // returns the cached 60 without parsing again.
            this.cuePointTime = AdTimeParser.parseAdTime(this.adItem.getPosition(), duration);
        }
        return this.cuePointTime;
    }

    public void setLoadState(AdLoadState loadState) {
        // Notifies only on a real change, so setting the same state twice notifies once.
        if (this.loadState != loadState) {
            this.loadState = loadState;
            notifyLoadStateListeners();
        }
    }

    public boolean isReadyToStart(ViewGroup adViewGroup) {
        // True when started with a view group, or not started with none. Started without a view
        // group, or not started with one, returns false.
        if (isStarted() && adViewGroup != null) {
            return true;
        }
        return !isStarted() && adViewGroup == null;
    }

    /**
     * Builds an AdBreak from the adBreakTime entry of IMA ad data. A missing, null or unparsable
     * value falls back to 0, which becomes a pre-roll.
     */
    private void parseAdBreak(Map<String, String> adData) {
        double breakTime;
        if (adData != null && adData.containsKey("adBreakTime")) {
            String breakTimeValue = adData.get("adBreakTime");
            if (breakTimeValue != null) {
                try {
                    breakTime = Double.parseDouble(breakTimeValue);
                } catch (NumberFormatException e) {
                    log.d("Couldn't convert adBreakTime string to double. Value: {}", breakTimeValue);
                    breakTime = 0.0;
                }
            } else {
                breakTime = 0.0;
            }
        } else {
            breakTime = 0.0;
        }
        String position;
        // A break time of 0 becomes "pre". Other times are formatted with %f under Locale.ROOT, so
        // the decimal point is always a dot: 15.5 becomes "15.500000".
        if (breakTime == 0.0) {
            position = "pre";
        } else if (breakTime == -1.0) {
            // -1 marks a post-roll break, placed at the last resolved duration
            breakTime = this.contentDuration;
            position = "post";
        } else {
            position = String.format(Locale.ROOT, "%f", Double.valueOf(breakTime));
        }
        // Each parsed break gets a fresh random UUID as its id and replaces any earlier break.
        setAdBreak(new AdBreakImpl(UUID.randomUUID().toString(), breakTime, position, new AdTag("", AdTagType.Vast)));
    }
}
