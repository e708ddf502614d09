/*
 * Chooses which premium screen to open, or the main screen for users who already have premium.
 * openPremium and launch both delegate to startPremiumScreen, which reads the screen type from
 * PrefsManager. Type 1 or 3 opens ActivityPremiumVN, type 2 opens ActivityPremiumUZ, and any other
 * value opens nothing. The fromOnBoarding flag travels as an extra of the same name.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.MainActivity;
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumUZ;
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumVN;

import app.base.PrefsManager;

public abstract class PremiumRouter {
    public static final Companion INSTANCE = new Companion(null);

    public static void openPremium(Context context, boolean fromOnBoarding) {
        INSTANCE.startPremiumScreen(context, fromOnBoarding);
    }

    public static void launch(Context context, boolean fromOnBoarding) {
        INSTANCE.startPremiumScreen(context, fromOnBoarding);
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only runs the no-argument one.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void startPremiumScreen(Context context, boolean fromOnBoarding) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Outside onboarding, premium and subscription state are not checked, so a subscribed
            // user still reaches a premium screen.
            if (!fromOnBoarding) {
                int screenType = PrefsManager.getInstance(context).getPremiumScreenType();
                if (screenType == 1) {
                    context.startActivity(new Intent(context, (Class<?>) ActivityPremiumVN.class).putExtra("fromOnBoarding", fromOnBoarding));
                    return;
                } else {
                    if (screenType != 2) {
                        if (screenType != 3) {
                            return;
                        }
                        context.startActivity(new Intent(context, (Class<?>) ActivityPremiumVN.class).putExtra("fromOnBoarding", fromOnBoarding));
                        return;
                    }
                    context.startActivity(new Intent(context, (Class<?>) ActivityPremiumUZ.class).putExtra("fromOnBoarding", fromOnBoarding));
                    return;
                }
            }

            // From onboarding, a premium or subscribed user goes to MainActivity, and that intent
            // carries no extra. The non-short-circuit | reads both preferences even when the first
            // is true. Example: neither is set and the screen type is 2, so ActivityPremiumUZ
            // opens with fromOnBoarding true.
            if (PrefsManager.getInstance(context).isPremium() | PrefsManager.getInstance(context).isSubscribed()) {
                context.startActivity(new Intent(context, MainActivity.class));
                return;
            }

            int screenType = PrefsManager.getInstance(context).getPremiumScreenType();
            if (screenType == 1) {
                context.startActivity(new Intent(context, (Class<?>) ActivityPremiumVN.class).putExtra("fromOnBoarding", fromOnBoarding));
                return;
            } else {
                if (screenType != 2) {
                    if (screenType != 3) {
                        return;
                    }
                    context.startActivity(new Intent(context, (Class<?>) ActivityPremiumVN.class).putExtra("fromOnBoarding", fromOnBoarding));
                    return;
                }
                context.startActivity(new Intent(context, (Class<?>) ActivityPremiumUZ.class).putExtra("fromOnBoarding", fromOnBoarding));
                return;
            }
        }
    }
}
