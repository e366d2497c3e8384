/*
 * Hosts the onboarding flow: a parent fragment whose heading, description, dot indicator and
 * buttons frame child screens chosen through OnboardingNavigator. Creating the view binds the
 * views, starts a presenter that uses this fragment as its view, and shows the earn-coins screen
 * first. Next moves to the screen the navigator names. A name that matches none of the five
 * screens leads to login options under LoginActivity; anywhere else the activity finishes with
 * RESULT_OK. onPageChanged redraws the dots, the next label and the page text, which slides in
 * while OnboardingNavigator.isAnimating blocks navigation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.LoginActivity;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class OnboardingFragment extends Fragment implements OnboardingView
{
    /**
     * Positions below this value show the NEXT label and arrow; position 5 and above count as the
     * last page.
     */
    public static int pageCount = 5;
    public TextView nextButtonText, backButtonText, appTitle, heading, description;
    public View nextButton, backButton;
    public ImageView nextButtonImage, appIcon;
    public LinearLayout dotsLayout;
    public OnboardingPresenter presenter;

    public Button facebookButton, googleButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.onboarding_parent_fragment, container, false);
        appTitle = view.findViewById(R.id.app_title);

        appIcon = view.findViewById(R.id.imageViewAppIcon);

        nextButton = view.findViewById(R.id.next_button);
        nextButtonImage = view.findViewById(R.id.next_btn_img);
        nextButtonText = view.findViewById(R.id.next_btn_txt);

        backButton = view.findViewById(R.id.back_button);
        backButtonText = view.findViewById(R.id.back_btn_txt);

        heading = view.findViewById(R.id.heading);
        description = view.findViewById(R.id.description);

        dotsLayout = view.findViewById(R.id.layoutDots);

        facebookButton = view.findViewById(R.id.login_facebook);
        googleButton = view.findViewById(R.id.login_google);

        // Each login button is shown only when its config flag is on; setupLoginButtons may hide
        // both again outside LoginActivity.
        googleButton.setVisibility(ConfigManager.getInstance().isGoogleLoginEnabled() ? View.VISIBLE : View.GONE);
        facebookButton.setVisibility(ConfigManager.getInstance().isFacebookLoginEnabled() ? View.VISIBLE : View.GONE);

        // The presenter is created and started only after every view field is bound, so any view
        // callback it triggers finds the fields set.
        setPresenter(new OnboardingPresenterImpl(this));
        presenter.start();

        // The earn-coins screen is shown directly with no shared views, bypassing navigateToScreen
        // and its checks.
        OnboardingNavigator.showScreen(this, new EarnCoinsFragment(), null);
        return view;
    }

    public View getNextButton()
    {
        return nextButton;
    }

    @Override
    public void setupNextButton()
    {
        nextButton.setOnClickListener(v -> onNextClicked(v));
    }

    @Override
    public void setupBackButton()
    {
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    public final void onBackClicked(View view)
    {
        // Back is ignored while a slide-in animation runs or while the fragment is detached, so it
        // cannot cut a page transition short.
        if(getActivity() == null || OnboardingNavigator.isAnimating)
        {
            return;
        }
        getActivity().onBackPressed();
    }

    public final void onNextClicked(View view)
    {
        navigateToScreen(OnboardingNavigator.getNextScreen(),OnboardingNavigator.getSharedViews());
    }

    public void navigateToScreen(String screen, Map Extras)
    {
        // Navigation is dropped, not queued, when it is disabled or an animation is running.
        if(!OnboardingNavigator.navigationEnabled || OnboardingNavigator.isAnimating)
        {
            return;
        }
        Fragment fragment = null;
        // The old page's texts are hidden before the switch, so they don't show again until
        // showPage slides in new text.
        heading.setVisibility(View.INVISIBLE);
        description.setVisibility(View.INVISIBLE);
        // Screens are matched by their TAG constants; a name that matches none of the five falls
        // through to the login or finish branches below.
        if(screen.equals(EarnCoinsFragment.TAG))
        {
            fragment = new EarnCoinsFragment();
        }else if(screen.equals(PickedOffersFragment.TAG))
        {
            fragment = new PickedOffersFragment();
        }
        else if(screen.equals(CompleteOffersFragment.TAG))
        {
            fragment = new CompleteOffersFragment();
        }
        else if(screen.equals(ClaimRewardsFragment.TAG))
        {
            fragment =  new ClaimRewardsFragment();
        }else if(screen.equals(InviteFriendsFragment.TAG))
        {
            fragment = new InviteFriendsFragment();
        }
        else if(getActivity() instanceof LoginActivity)
        {
            // Any extras passed in are replaced: the four views map to their transition names for
            // the shared-element move into login options.
            fragment = new LoginOptionsFragment();
            // setting the screen extra for transition
            Extras = new HashMap<View, String>();
            ((HashMap<View, String>) Extras).put(appIcon, getResources().getString(R.string.cashOut_logo_transition));
            ((HashMap<View, String>) Extras).put(facebookButton, getResources().getString(R.string.facebook_transition));
            ((HashMap<View, String>) Extras).put(googleButton, getResources().getString(R.string.google_transition));
            ((HashMap<View, String>) Extras).put(nextButton, getResources().getString(R.string.find_out_more_button_transition));

        }else
        {
            if(getActivity() != null)
            {
                // Outside LoginActivity the flow ends here; fragment stays null, so no screen is
                // shown.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }

        if(fragment != null)
        {
            // The transition path is chosen by the screen name, not by which fragment was built;
            // only this path makes the next button visible again.
            if(screen.equals(LoginOptionsFragment.TAG))
            {
                nextButton.setVisibility(View.VISIBLE);
                OnboardingNavigator.showWithTransition(this, fragment, Extras);
            }else
            {
                OnboardingNavigator.showScreen(this, fragment, Extras);
            }
        }
    }

    public void updateDots(int position)
    {
        // Only slots 1 to 5 are filled and slot 0 stays null, so position must be between 1 and 5,
        // matching the page numbers in updateContent.
        final ImageView[] dots = new ImageView[6];
        final int dot_unselected = R.drawable.dot_unselected;
        final int dot_selected = R.drawable.dot_selected;

        // All dots are rebuilt on every call, so the dot enlarged last time returns to normal
        // size.
        dotsLayout.removeAllViews();
        for(int i = 1; i < 6; i++)
        {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageResource(dot_unselected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // 14 dp is converted to pixels for the display density; for example, at density 2.0
            // each dot is 28 px square.
            int dotSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            dots[i].setMinimumHeight(dotSizePx );
            dots[i].setMinimumWidth(dotSizePx);
            params.height = dotSizePx;
            params.width = dotSizePx;
            int top = 8,side = 3;
            // Screens whose smallest width is over 600 dp get 12 dp top and bottom margins and 5
            // dp side margins instead of 8 and 3.
            if(getActivity() != null && getActivity().getResources().getConfiguration().smallestScreenWidthDp > 600)
            {
                top = 12;
                side = 5;
            }
            int topMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, getResources().getDisplayMetrics());
            int sideMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, side, getResources().getDisplayMetrics());
            params.setMargins(sideMarginPx, topMarginPx ,sideMarginPx,topMarginPx);
            dotsLayout.addView(dots[i], params);
        }
        // The selected dot slides from -5 px back to its place over 300 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(dots[position], View.TRANSLATION_X, -5,0).setDuration(300);
        anim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
                dots[position].setImageResource(dot_selected);

                // The width grows by half when the animation starts: a 28 px dot becomes
                // Math.round(42.0) = 42 px.
                dots[position].getLayoutParams().width = (int) Math.round((dots[position].getLayoutParams().width) * 1.5);
            }
        });
        anim.start();
    }

    @Override
    public void onPageChanged(int position)
    {
        updateDots(position);
        updateNextButton(position);
        updateContent(position);
    }

    public void updateNextButton(int position)
    {
        // Example: position 3 gives NEXT with the arrow; position 5 gives LETS BEGIN under
        // LoginActivity and CLOSE elsewhere, with the arrow hidden.
        String btnText = "CLOSE";
        if(position < pageCount)
        {
            nextButtonImage.setVisibility(View.VISIBLE);
            btnText = "NEXT";
        } else
        {
            if(getActivity() instanceof LoginActivity)
            {
                btnText = "LETS BEGIN";
            }
            nextButtonImage.setVisibility(View.GONE);
        }
        nextButtonText.setText(btnText);

    }

    public void updateContent(int position)
    {
        // Positions 1 to 5 each map to one title and description pair; any other position leaves
        // the current text unchanged.
        if(position == 1)
        {
            showPage(getResources().getString(R.string.onboarding_earn_coins_title),
                    getResources().getString(R.string.onboarding_earn_coins_desc));
        }
        else if(position == 2)
        {
            showPage(getResources().getString(R.string.onboarding_picked_offers_title),
                    getResources().getString(R.string.onboarding_picked_offers_desc).replace("[app_name]", ResUtils.getString(R.string.app_name)));
        }
        else if(position == 3)
        {
            showPage(getResources().getString(R.string.onboarding_complete_offers_title),
                    getResources().getString(R.string.onboarding_complete_offers_desc).replace("[app_name]", ResUtils.getString(R.string.app_name)));
        }
        else if(position == 4)
        {
            showPage(getResources().getString(R.string.onboarding_claim_rewards_title),
                    getResources().getString(R.string.onboarding_claim_rewards_desc));
        }
        else if(position == 5)
        {
            showPage(getResources().getString(R.string.onboarding_invite_friends_title),
                    getResources().getString(R.string.onboarding_invite_friends_desc).replace("[app_name]",ResUtils.getString(R.string.app_name)));
        }
    }

    public void showPage(String heading_s, String description_s)
    {
        // Both texts are hidden first; the description stays hidden until the heading's slide-in
        // ends.
        heading.setVisibility(View.INVISIBLE);
        description.setVisibility(View.INVISIBLE);
        setHeading(heading_s);
        setDescription(description_s);
        slideInView(heading);
    }

    public void setHeading(String text)
    {
        heading.setText(text);
    }

    public void setDescription(String text)
    {
        description.setText(text);
    }

    // animation for animating in view
    public void slideInView(final View target_view)
    {
        // In instrumentation tests no animation runs and isAnimating is never set; the page's
        // texts show at once.
        if (ConfigManager.getInstance().isInstrumentationTestingEnabled())
        {
            heading.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            return;
        }

        // The view starts one full screen width to the left and slides to its place over 500 ms,
        // backing up first and overshooting before it settles.
        Animation slideTranslate = new TranslateAnimation(-AppUtils.getScreenWidth(), 0, 0, 0);
        slideTranslate.setDuration(500);
        slideTranslate.setInterpolator(new AnticipateOvershootInterpolator());
        slideTranslate.setAnimationListener(new SimpleAnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                super.onAnimationStart(animation);
                target_view.setVisibility(View.VISIBLE);
                // The view is made visible only as the animation starts, and isAnimating blocks
                // back and next from this point.
                OnboardingNavigator.isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                super.onAnimationEnd(animation);
                // The end of the heading's animation chains the description's slide-in; only the
                // description's end clears isAnimating, so navigation stays blocked through both.
                if (target_view == heading)
                {
                    slideInView(description);
                }
                else
                {
                    OnboardingNavigator.isAnimating = false;
                }
            }
        });
        target_view.startAnimation(slideTranslate);
    }

    public void setPresenter(OnboardingPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void setupLoginButtons()
    {
        // Under LoginActivity the buttons get their icons and the activity wires them; elsewhere
        // both are hidden whatever the config says.
        if (getActivity() instanceof LoginActivity)
        {
            AppUtils.setButtonIcon(getActivity().getApplicationContext(), R.drawable.ic_google, googleButton);
            AppUtils.setButtonIcon(getActivity().getApplicationContext(), R.drawable.ic_facebook_icon, facebookButton);

            ((LoginActivity) getActivity()).bindLoginButtons(facebookButton, googleButton, (LoginActivity) getActivity());
        }
        else
        {
            facebookButton.setVisibility(View.GONE);
            googleButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void resumeNavigation()
    {
        // The navigator prepares its next screen before the name is read; navigation then runs
        // through the usual checks, and afterwards the next button gets its click handler.
        OnboardingNavigator.prepareNextScreen();
        navigateToScreen(OnboardingNavigator.getNextScreen(), null);
        setupNextButton();
    }
}
