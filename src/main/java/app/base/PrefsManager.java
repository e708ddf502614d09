/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every public accessor
 * goes through the four private helpers, and many aliases share one key, so a write through one
 * alias changes what all the others read. Each getInstance call builds a new wrapper over the
 * application context, so wrappers made from any screen see the same stored values. Writes use
 * apply, which updates memory at once and saves to disk later.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in the "prefScreenMirror" preferences file. Each flag is kept under one key;
 * the screens reach it under several names, which all read and write that key.
 */
public class PrefsManager {
    private static final String FILE = "prefScreenMirror";
    private static final String LIFETIME = "isPurchased";
    private static final String SUBSCRIBED = "isSubscribed";
    private static final String ACTION_COUNTER = "actionCounter";
    /**
     * Opened from the application context; the wrapper keeps only this preferences object, not the
     * context it was given.
     */
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        // Nothing is cached: every call allocates, so callers may keep or drop instances freely.
        return new PrefsManager(context);
    }

    /**
     * Second name for getInstance; BaseActivity reads the language through it.
     */
    public static PrefsManager getPrefIns(Context context) {
        return getInstance(context);
    }

    /**
     * A key that was never written returns def; a key stored under another type makes getBoolean
     * throw ClassCastException.
     */
    private boolean bool(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private void put(String key, boolean value) {
        // apply queues the disk write and returns at once, and reads in this process see the new
        // value immediately.
        prefs.edit().putBoolean(key, value).apply();
    }

    private int integer(String key, int def) {
        return prefs.getInt(key, def);
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    // Lifetime (one-time) purchase.
    public boolean isLifetimePurchased() { return bool(LIFETIME, false); }
    /**
     * Every setter from here to setMonthlyActive writes the isPurchased key, and each getter here
     * reads it with default false, so setPremiumUnlocked(true) makes isAdsRemoved() return true.
     */
    public void setLifetimePurchased(boolean value) { put(LIFETIME, value); }
    public boolean isPurchased() { return isLifetimePurchased(); }
    public boolean isPremium() { return isLifetimePurchased(); }
    public void setPremium(boolean value) { setLifetimePurchased(value); }
    public boolean isPremiumUser() { return isLifetimePurchased(); }
    public boolean isAdsRemoved() { return isLifetimePurchased(); }
    public void setLifetimeUnlocked(boolean value) { setLifetimePurchased(value); }
    public void setPremiumUnlocked(boolean value) { setLifetimePurchased(value); }
    public void setPremiumPurchased(boolean value) { setLifetimePurchased(value); }
    public void setMonthlyActive(boolean value) { setLifetimePurchased(value); }

    // Subscription.
    public boolean isSubscribed() { return bool(SUBSCRIBED, false); }
    /**
     * The subscription aliases below read and write isSubscribed, which is kept apart from the
     * lifetime key: setPremiumActive(true) turns on isAdFree but leaves isPremium unchanged.
     */
    public void setSubscribed(boolean value) { put(SUBSCRIBED, value); }
    public boolean isAdFree() { return isSubscribed(); }
    public boolean isRemoteAdsOff() { return isSubscribed(); }
    public boolean isTrialActive() { return isSubscribed(); }
    public boolean isAdsBlocked() { return isSubscribed(); }
    public void setSubscriptionActive(boolean value) { setSubscribed(value); }
    public void setPremiumActive(boolean value) { setSubscribed(value); }

    // Remote config values that Splash stores.
    public int getNumbersOfAds() { return integer("numbersOfAds", 3); }
    /**
     * Defaults apply until a value is stored: with nothing saved, getNumbersOfAds, getClickCounter
     * and getTotalOpenAd return 3, and isAdShow and getOpenAppShowAd return true.
     */
    public void setNumbersOfAds(int value) { put("numbersOfAds", value); }
    public boolean isAdShow() { return bool("isAdShow", true); }
    public void setAdShow(boolean value) { put("isAdShow", value); }
    public boolean isAdEnabled() { return isAdShow(); }
    public int getClickCounter() { return integer("clickCounter", 3); }
    public void setClickCounter(int value) { put("clickCounter", value); }
    public boolean getOpenAppShowAd() { return bool("openAppShowAd", true); }
    public void setOpenAppShowAd(boolean value) { put("openAppShowAd", value); }
    public boolean isAppOpenEnabled() { return getOpenAppShowAd(); }
    /**
     * isAppOpenEnabled and isResumeAdEnabled read one switch, so storing openAppShowAd as false
     * turns both off.
     */
    public boolean isResumeAdEnabled() { return getOpenAppShowAd(); }
    public int getTotalOpenAd() { return integer("totalOpenAd", 3); }
    public void setTotalOpenAd(int value) { put("totalOpenAd", value); }
    public int getAppOpenRequestLimit() { return getTotalOpenAd(); }
    public int getFirebasePremiumScreen() { return integer("firebasePremiumScreen", 1); }
    public void setFirebasePremiumScreen(int value) { put("firebasePremiumScreen", value); }
    /**
     * Reads firebasePremiumScreen, which is 1 until it is set.
     */
    public int getPremiumScreenType() { return getFirebasePremiumScreen(); }

    // User actions since the last interstitial.
    public int getAdCounter() { return integer(ACTION_COUNTER, 0); }
    /**
     * All the counters below share actionCounter: after setMirrorCount(2), getIndex(),
     * getCounter() and getAdCounter() each return 2, and with nothing stored they return 0.
     */
    public void setAdCounter(int value) { put(ACTION_COUNTER, value); }
    public void setAdCount(int value) { setAdCounter(value); }
    public void setActionCount(int value) { setAdCounter(value); }
    public void setOpenCount(int value) { setAdCounter(value); }
    public void setMirrorCount(int value) { setAdCounter(value); }
    public int getIndex() { return getAdCounter(); }
    public void setIndex(int value) { setAdCounter(value); }
    public int getCounter() { return getAdCounter(); }
    public void setCounter(int value) { setAdCounter(value); }

    public int getSplashState() { return integer("splashState", 0); }
    public void setSplashState(int value) { put("splashState", value); }

    // Language.
    public int getLanguageIndex() { return integer("languageIndex", 0); }
    public void setLanguageIndex(int value) { put("languageIndex", value); }
    /**
     * Returns "en" until saveLanguage stores a code; the code is stored exactly as given.
     */
    public String getLanguage() { return prefs.getString("language", "en"); }
    public void saveLanguage(String code) { prefs.edit().putString("language", code).apply(); }

    // Onboarding: the same key that Splash and ActivityOnBoarding use.
    public void setOnboardingCompleted(boolean value) { put("isOnBoardingShown", value); }

    /**
     * pageIndex defaults to 0 and isFirstRun to true, so a fresh install reads as a first run on
     * page 0.
     */
    public int getPageIndex() { return integer("pageIndex", 0); }
    public void setPageIndex(int value) { put("pageIndex", value); }
    public boolean isFirstRun() { return bool("isFirstRun", true); }
    public void setFirstRun(boolean value) { put("isFirstRun", value); }
}
