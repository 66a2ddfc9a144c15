/*
 * Runs the phone side of a shake game played on a paired wear device. It opens the wear app,
 * starts a round, mirrors the shake count and countdown, and shows the final score on an animated
 * dial. Control moves through gameState: openAppOnWear and startWearGame send messages to the node
 * and arm timeouts on handler, and handleMessage moves from WaitingForFirstShakeOnWear to
 * PlayingOnWear to Finished as TimeMessage, ValueMessage and CountMessage arrive. Each screen is a
 * ViewGroupAnimator, and looping animators started for a screen are passed to that group through
 * addHideCallback. Scores, play counts and pending screenshot URIs live in the "DataSaver"
 * preferences reached through scoreSaver, while sign-in and leaderboard work go through
 * gameHelper.
 */
package com.lanmelia.android.shakeit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelia.android.shakeit.view.ColoredImageView;
import com.lanmelia.android.shakeit.view.ScorePlate;
import com.lanmelia.android.shakeit.wear.ClearMessage;
import com.lanmelia.android.shakeit.wear.CountMessage;
import com.lanmelia.android.shakeit.wear.CountdownState;
import com.lanmelia.android.shakeit.wear.DataSyncHandler;
import com.lanmelia.android.shakeit.wear.Message;
import com.lanmelia.android.shakeit.wear.ScoreMessage;
import com.lanmelia.android.shakeit.wear.ScoreRecord;
import com.lanmelia.android.shakeit.wear.ShakeHistory;
import com.lanmelia.android.shakeit.wear.TickCountdownTimer;
import com.lanmelia.android.shakeit.wear.TimeMessage;
import com.lanmelia.android.shakeit.wear.ValueMessage;
import com.lanmelia.android.shakeit.wear.WearSyncClient;
import com.lanmelia.android.shakeit.wear.WearableClientActivity;
import com.lanmelia.android.util.DisplayUtils;
import com.lanmelia.android.util.TaggedLogger;
import com.lanmelia.android.view.ViewGroupAnimator;
import com.google.a.a.a.a;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.wearable.Wearable;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

public class MobileMainActivity extends WearableClientActivity implements com.google.a.a.a.c {
    static final String[] feedbackEmails = new String[]{"Support <support@shakeit.example>"};
    /**
     * Shared by all instances; it is flushed before each screenshot delete in onDestroy and after
     * each finished round is counted.
     */
    static TaggedLogger logger = new TaggedLogger(MobileMainActivity.class.getSimpleName());
    /**
     * Formats seconds with at least two integer digits and exactly two fraction digits;
     * handleMessage passes milliseconds divided by 1000, so 7250 becomes "07.25" and 10000 becomes
     * "10.00".
     */
    static final DecimalFormat timeFormat = new DecimalFormat("00.00");
    private ColoredImageView bestScoreIcon;
    private ViewGroup bestScoreContainer;
    TextView gameInfoText;
    private TextView shakeCounterText;
    TextView countdownText;
    private FrameLayout countdownProgressContainer;
    private ImageView countdownProgress;
    private TextView scoreDetailText1;
    TextView scoreDetailText2;
    private TextView scoreDetailText3;
    ViewGroup watchFace;
    private ImageView normalPlate;
    ImageView inprogressPlate;
    private ImageView resultPlate;
    ImageView watchband;
    FrameLayout watchShadow;
    FrameLayout watchShadowL2;
    FrameLayout watchShadowL1;
    FrameLayout watchShadowR1;
    FrameLayout watchShadowR2;
    ViewGroup topButtonsContainer;
    ViewGroup bottomButtonsContainer;
    ViewGroupAnimator finishedGroup;
    ViewGroupAnimator scoreGroup;
    ViewGroupAnimator waitingGroup;
    private ViewGroupAnimator startGroup;
    private ViewGroupAnimator playingGroup;
    /**
     * Shake count from the previous ValueMessage; updateShakeCount records one timestamp per unit
     * of increase over it, and resets it to 0 when a round begins.
     */
    private int lastShakeCount;
    /**
     * Round length in milliseconds from the last accepted TimeMessage, used to start the countdown
     * timer at the first shake.
     */
    long gameTimeMillis;
    /**
     * Highest score known; finishGame raises it only after the new-record check has read the old
     * value, and onDataUpdated replaces it from the synced "/score" record.
     */
    private int bestScore;
    /**
     * Score shown on the dial; finishGame falls back to it when called with a score of zero or
     * less.
     */
    int currentScore;
    /**
     * Held from the moment a TimeMessage arms a round until finishGame releases it and sets it
     * back to null.
     */
    private PowerManager.WakeLock wakeLock;
    private TextView loadingText;
    private TextView errorText;
    ViewGroup screenContainer;
    a gameHelper;
    ScoreSaver scoreSaver;
    private Space topSpace;
    private ImageButton rateButton;
    private ImageButton shareButton;
    private ImageButton moreButton;
    private ImageButton playButton;
    private ImageButton leaderboardButton;
    private TextView appNameText;
    private ImageView googlePlayIcon;
    private TextView googlePlayText;
    ScorePlate scorePlate;
    private ViewGroup scoreContainer;
    TextView currentScoreText;
    private TextView bestScoreText;
    /**
     * Per-round shake timestamps; its index is set to -1 at the first shake, so the next recorded
     * shake lands in slot 0.
     */
    ShakeHistory shakeHistory;
    /**
     * Starts as Finished, which is the one state in which resetGame does nothing unless forced.
     */
    GameState gameState;
    /**
     * Created in the constructor, so its runnables run on the thread that built the activity; it
     * carries the open and start timeouts and the screenshot share step.
     */
    Handler handler;
    /**
     * URIs of shared screenshots still to delete; removeCurrentScreenshot and onDestroy work
     * through them.
     */
    Set<String> screenshots;
    
    public MobileMainActivity() {
        this.shakeHistory = new ShakeHistory();
        this.gameState = GameState.Finished;
        this.handler = new Handler();
        this.screenshots = new HashSet<String>();
    }

    /**
     * Passes a market URI and the matching web page URI for this package to openStore.
     */
    static void openStorePage(MobileMainActivity activity) {
        openStore(activity, "market://details?id=com.lanmelia.android.shakeit",
                "http://play.google.com/store/apps/details?id=com.lanmelia.android.shakeit");
    }

    /**
     * If starting the market URI throws, for example when no app handles that scheme, the same
     * intent is retargeted to webUri and started again.
     */
    static void openStore(MobileMainActivity activity, String marketUri, String webUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(marketUri));
            activity.startActivity(intent);
        } catch (Exception ex) {
            intent.setData(Uri.parse(webUri));
            activity.startActivity(intent);
        }
    }

    /**
     * The body holds only device fingerprint, model and locale display name, after blank lines
     * left for the user's text. version is appended to the subject: onCreateDialog passes " v"
     * plus the version name, or an empty string when the package lookup fails. The chooser lets
     * the user pick the mail app.
     */
    static void sendFeedback(MobileMainActivity activity, String version) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String sysInfo = String.format("\n\n----------\nSysinfo - %s\nModel: %s\n\n", Build.FINGERPRINT, Build.MODEL);
        String localeInfo = String.format("locale: %s\n", activity.getResources().getConfiguration().locale.getDisplayName());
        intent.putExtra(Intent.EXTRA_EMAIL, feedbackEmails);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject) + version);
        intent.putExtra(Intent.EXTRA_TEXT, sysInfo + localeInfo);
        intent.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback)));
    }

    /**
     * Maps 0 to 6 to that many dots; any other value, negative ones included, gives the empty
     * string, the same as 0.
     */
    static String loadingDots(int count) {
        String dots;
        switch (count) {
            case 0:
                dots = "";
                break;
            case 1:
                dots = ".";
                break;
            case 2:
                dots = "..";
                break;
            case 3:
                dots = "...";
                break;
            case 4:
                dots = "....";
                break;
            case 5:
                dots = ".....";
                break;
            case 6:
                dots = "......";
                break;
            default:
                dots = "";
                break;
        }
        return dots;
    }

    /**
     * Puts the current score into the middle detail line of the share screen, asks the parent for
     * a new layout and shows scoreGroup.
     */
    static void showShareScore(MobileMainActivity activity) {
        activity.scoreDetailText2.setText(String.valueOf(activity.currentScore));
        activity.scoreDetailText2.getParent().requestLayout();
        activity.scoreGroup.show();
        // Posting defers ShareScreenshotRunnable to a later message on the queue, so it runs after
        // this method has returned and the calls above have been issued.
        activity.handler.post(new ShareScreenshotRunnable(activity));
    }

    /**
     * Dialog id 1234 is the about dialog built in onCreateDialog.
     */
    static void showAboutDialog(MobileMainActivity activity) {
        activity.showDialog(1234);
    }

    static void startPlay(MobileMainActivity activity) {
        // A game needs a connected wear node. Without one only a short toast is shown.
        if (activity.node == null) {
            Toast.makeText(activity, activity.getString(R.string.connect_to_wear_first), Toast.LENGTH_SHORT).show();
        } else {
            // Top buttons move up by their own height and bottom buttons down by theirs, both from
            // 0, over 200 ms. With a 120 px top bar, that bar ends at translationY -120, fully
            // above its resting place.
            ObjectAnimator topOut = ObjectAnimator.ofFloat(activity.topButtonsContainer, "translationY",
                    new float[]{0.0f, -activity.topButtonsContainer.getHeight()});
            ObjectAnimator bottomOut = ObjectAnimator.ofFloat(activity.bottomButtonsContainer, "translationY",
                    new float[]{0.0f, activity.bottomButtonsContainer.getHeight()});
            AnimatorSet set = new AnimatorSet();
            set.setDuration(200L);
            set.play(topOut).with(bottomOut);
            set.setInterpolator(new LinearInterpolator());
            set.start();
            // The buttons stay off-screen until finishGame sets their translationY back to 0,
            // either by its slide-in or directly.
            set.addListener(new ResetAnimatorListener(activity));
        }
    }

    /**
     * When gameHelper.b() is true, the leaderboard for leaderboard_top_shakers opens with request
     * code 0, which onActivityResult logs as not meant for the helper. Otherwise the branch below
     * begins sign-in, and the leaderboard is not opened on this tap.
     */
    static void showLeaderboard(MobileMainActivity activity) {
        if (activity.gameHelper.b()) {
            activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(activity.gameHelper.a(),
                    activity.getString(R.string.leaderboard_top_shakers)), 0);
        } else {
            // Starts a user-initiated sign-in flow.
            a helper = activity.gameHelper;
            helper.b("beginUserInitiatedSignIn: resetting attempt count.");
            // Zeroes the stored cancellation count that the cancel path in onActivityResult
            // increments, before any branch below runs.
            SharedPreferences.Editor editor = helper.f.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).edit();
            editor.putInt("KEY_SIGN_IN_CANCELLATIONS", 0);
            editor.commit();
            helper.d = false;
            helper.m = true;
            // Three outcomes, checked in order: a connected client gets a(true) at once, an
            // attempt already under way (field b set) only logs, and otherwise b is set and either
            // e() runs when o is not null or c() runs.
            if (helper.k.isConnected()) {
                a.c("beginUserInitiatedSignIn() called when already connected. Calling listener directly to notify of success.");
                helper.a(true);
            } else if (helper.b) {
                a.c("beginUserInitiatedSignIn() called when already connecting. Be patient! You can only call this method after you get an onSignInSucceeded() or onSignInFailed() callback. Suggestion: disable the sign-in button on startup and also when it's clicked, and re-enable when you get the callback.");
            } else {
                helper.b("Starting USER-INITIATED sign-in flow.");
                helper.n = true;
                if (helper.o != null) {
                    helper.b("beginUserInitiatedSignIn: continuing pending sign-in flow.");
                    helper.b = true;
                    helper.e();
                } else {
                    helper.b("beginUserInitiatedSignIn: starting new sign-in flow.");
                    helper.b = true;
                    helper.c();
                }
            }
        }
    }

    /**
     * Returns the running set so the caller can cancel it; both children repeat forever, so it
     * never ends by itself.
     */
    static Animator startWaitingAnimation(MobileMainActivity activity) {
        activity.gameInfoText.setAlpha(1.0f);
        ValueAnimator dotsAnimator = ValueAnimator.ofInt(0, 6);
        dotsAnimator.addUpdateListener(new DecimalTextListener(activity));
        // The int 0..6 feeds loadingDots once per second, so the dots grow from none to six and
        // start over.
        dotsAnimator.setRepeatMode(ValueAnimator.RESTART);
        dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Rotation is reset first, so each run starts from the same angle rather than where an
        // earlier loop left the plate.
        activity.inprogressPlate.setRotation(0.0f);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(activity.inprogressPlate, "rotation", new float[]{0.0f, 360.0f});
        rotation.setRepeatMode(ValueAnimator.RESTART);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        // A duration set on the AnimatorSet applies to both children, so one dots cycle and one
        // full turn each take 1000 ms.
        set.setDuration(1000L);
        set.play(dotsAnimator).with(rotation);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        return set;
    }

    /**
     * Requires node to be non-null, as startPlay checks. gameState is set before waitingGroup is
     * shown, so the tag passed to show is the string of OpeningAppOnWear. A ScoreMessage goes to
     * the node on path "service", and a 4000 ms timeout is armed whose runnable is also given to
     * the group's cancel callback. If showLoading(true) arrives in this state, startWearGame takes
     * over.
     */
    static void openAppOnWear(MobileMainActivity activity) {
        activity.gameState = GameState.OpeningAppOnWear;
        activity.gameInfoText.setText(activity.getString(R.string.opening_app_on_wear));
        Wearable.MessageApi.sendMessage(activity.apiClient, activity.node.getId(), "service",
                new ScoreMessage().toBytes());
        OpenAppTimeoutRunnable timeoutRunnable = new OpenAppTimeoutRunnable(activity);
        activity.handler.postDelayed(timeoutRunnable, 4000L);
        activity.waitingGroup.show(activity.gameState.toString(), new RunnableCancelCallback(activity, timeoutRunnable));
    }

    /**
     * Has effect only while a round is under way, since resetGame skips the Finished state; the
     * button bars then slide back in.
     */
    static void cancelGame(MobileMainActivity activity) {
        activity.resetGame(false, true);
    }

    /**
     * Score -1 makes finishGame fall back to currentScore, or to bestScore when that is not
     * positive, and redraw without animation or rating prompt. Example: currentScore 0 and
     * bestScore 57 show 57.
     */
    static void restoreFinishedState(MobileMainActivity activity) {
        activity.finishGame(-1, false, false, false);
    }

    /**
     * Deletes the screenshots stored by earlier shares. One that fails to delete stays in
     * screenshots, for onDestroy to try again.
     */
    final void removeCurrentScreenshot() {
        // Loops over a copy because each successful delete removes its entry from screenshots,
        // which would break iteration over the live set.
        for (final String url : new HashSet<String>(this.screenshots)) {
            try {
                this.getContentResolver().delete(Uri.parse(url), null, null);
                this.screenshots.remove(url);
            }
            catch (Exception ex) {
                MobileMainActivity.logger.error("Fail to delete screen cut.", ex);
            }
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Lets the window appear over the keyguard.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        DisplayUtils.appContext = this;
        final WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        // Display size is read with getSize from API 13 on and with the older width/height getters
        // before that. Width, height and status bar height are set before the layout is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            final Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            DisplayUtils.screenWidth = size.x;
            DisplayUtils.screenHeight = size.y;
        }
        else {
            DisplayUtils.screenHeight = windowManager.getDefaultDisplay().getHeight();
            DisplayUtils.screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        DisplayUtils.statusBarHeight = DisplayUtils.getStatusBarHeight();
        this.setContentView(R.layout.main);
        this.loadingText = (TextView)this.findViewById(R.id.loading_text);
        this.errorText = (TextView)this.findViewById(R.id.error_text);
        this.screenContainer = (ViewGroup)this.findViewById(R.id.screen_container);
        // gameHelper is built with this activity before setup. r is cleared and x is set to 1;
        // onActivityResult later logs x as the maximum next to the cancellation count.
        this.gameHelper = new a(this);
        this.gameHelper.r = false;
        this.gameHelper.x = 1;
        // Game helper setup
        final a helper = this.gameHelper;
        // Setup may run only once. The flag is set at the end of this block, and a
        // second call throws.
        if (helper.a) {
            a.d("GameHelper: you cannot call GameHelper.setup() more than once!");
            throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
        }
        helper.w = this;
        helper.b("Setup: requested clients: " + helper.l);
        if (helper.g == null) {
            if (helper.a) {
                a.d("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
                throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
            }
            final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(helper.e_2, helper, helper);
            // Each bit of l adds one pair of APIs to the builder: 0x1 games, 0x2 plus, 0x4 the a.a
            // pair (app state), 0x8 drive.
            if ((helper.l & 0x1) != 0x0) {
                builder.addApi(Games.API, helper.h);
                builder.addScope(Games.SCOPE_GAMES);
            }
            if ((helper.l & 0x2) != 0x0) {
                builder.addApi(Plus.API);
                builder.addScope(Plus.SCOPE_PLUS_LOGIN);
            }
            if ((helper.l & 0x4) != 0x0) {
                builder.addApi(AppStateManager.API);
                builder.addScope(AppStateManager.SCOPE_APP_STATE);
            }
            if ((helper.l & 0x8) != 0x0) {
                builder.addApi(Drive.API);
                builder.addScope(Drive.SCOPE_APPFOLDER);
            }
            helper.g = builder;
        }
        // Building consumes the builder: g is set back to null and a to true, so any later setup
        // call hits the check above and throws.
        helper.k = helper.g.build();
        helper.g = null;
        helper.a = true;
        // Every "DataSaver" preference read and write in this class goes through scoreSaver's
        // context, so it is created before any of them can run.
        this.scoreSaver = new ScoreSaver(this);
        this.topSpace = (Space)this.findViewById(R.id.top_space);
        this.rateButton = (ImageButton)this.findViewById(R.id.rate_button);
        this.shareButton = (ImageButton)this.findViewById(R.id.share_button);
        this.moreButton = (ImageButton)this.findViewById(R.id.more_button);
        this.playButton = (ImageButton)this.findViewById(R.id.play_button);
        this.leaderboardButton = (ImageButton)this.findViewById(R.id.leaderboard_button);
        this.appNameText = (TextView)this.findViewById(R.id.app_name_text);
        this.googlePlayIcon = (ImageView)this.findViewById(R.id.google_play_icon);
        this.googlePlayText = (TextView)this.findViewById(R.id.google_play_text);
        this.scorePlate = (ScorePlate)this.findViewById(R.id.score_plate);
        this.scoreContainer = (ViewGroup)this.findViewById(R.id.score_container);
        this.currentScoreText = (TextView)this.findViewById(R.id.current_score_text);
        this.bestScoreText = (TextView)this.findViewById(R.id.best_score_text);
        this.bestScoreIcon = (ColoredImageView)this.findViewById(R.id.best_score_icon);
        this.bestScoreContainer = (ViewGroup)this.findViewById(R.id.best_score_container);
        this.gameInfoText = (TextView)this.findViewById(R.id.game_info_text);
        this.shakeCounterText = (TextView)this.findViewById(R.id.shake_counter_text);
        this.countdownText = (TextView)this.findViewById(R.id.countdown_text);
        this.countdownProgressContainer = (FrameLayout)this.findViewById(R.id.countdown_progress_container);
        this.countdownProgress = (ImageView)this.findViewById(R.id.countdown_progress);
        this.scoreDetailText1 = (TextView)this.findViewById(R.id.score_detail_text1);
        this.scoreDetailText2 = (TextView)this.findViewById(R.id.score_detail_text2);
        this.scoreDetailText3 = (TextView)this.findViewById(R.id.score_detail_text3);
        this.watchFace = (ViewGroup)this.findViewById(R.id.watch_face);
        this.normalPlate = (ImageView)this.findViewById(R.id.normal_plate);
        this.inprogressPlate = (ImageView)this.findViewById(R.id.inprogress_plate);
        this.resultPlate = (ImageView)this.findViewById(R.id.result_plate);
        this.watchband = (ImageView)this.findViewById(R.id.watchband);
        this.watchShadow = (FrameLayout)this.findViewById(R.id.watch_shadow);
        this.watchShadowL2 = (FrameLayout)this.findViewById(R.id.watch_shadow_l2);
        this.watchShadowL1 = (FrameLayout)this.findViewById(R.id.watch_shadow_l1);
        this.watchShadowR1 = (FrameLayout)this.findViewById(R.id.watch_shadow_r1);
        this.watchShadowR2 = (FrameLayout)this.findViewById(R.id.watch_shadow_r2);
        this.topButtonsContainer = (ViewGroup)this.findViewById(R.id.top_buttons_container);
        this.bottomButtonsContainer = (ViewGroup)this.findViewById(R.id.bottom_buttons_container);
        // Each group lists the views one screen shows. A view can belong to several groups:
        // watchband is in all five, and waitingGroup and startGroup hold the same five views.
        this.finishedGroup = new ViewGroupAnimator(this.screenContainer).addViews(this.rateButton, this.shareButton, this.moreButton, this.playButton, this.leaderboardButton, this.scorePlate, this.scoreContainer, this.resultPlate, this.watchband).addViews(this.watchShadowL2, this.watchShadowL1, this.watchShadowR1, this.watchShadowR2);
        this.scoreGroup = new ViewGroupAnimator(this.screenContainer).addViews(this.appNameText, this.googlePlayIcon, this.googlePlayText, this.scoreDetailText1, this.scoreDetailText2, this.scoreDetailText3, this.scorePlate, this.scoreContainer, this.resultPlate, this.watchband).addViews(this.watchShadowL2, this.watchShadowL1, this.watchShadowR1, this.watchShadowR2);
        this.waitingGroup = new ViewGroupAnimator(this.screenContainer).addViews(this.topSpace, this.gameInfoText, this.countdownText, this.inprogressPlate, this.watchband);
        this.startGroup = new ViewGroupAnimator(this.screenContainer).addViews(this.topSpace, this.gameInfoText, this.countdownText, this.inprogressPlate, this.watchband);
        this.playingGroup = new ViewGroupAnimator(this.screenContainer).addViews(this.topSpace, this.shakeCounterText, this.countdownText, this.countdownProgress, this.normalPlate, this.watchband).addViews(this.watchShadow);
        // Each button gets a listener constructed with this activity; these listeners, not the
        // button names, decide what a tap does.
        this.rateButton.setOnClickListener(new StartClickListener(this));
        this.shareButton.setOnClickListener(new ReplayClickListener(this));
        this.moreButton.setOnClickListener(new ClickListener(this));
        this.playButton.setOnClickListener(new PauseClickListener(this));
        this.leaderboardButton.setOnClickListener(new ResumeClickListener(this));
    }
    
    @Override
    protected final void showStatus(final String text) {
        // Each of these three methods leaves exactly one of loading text, error text and game
        // screen visible.
        this.loadingText.setText(text);
        this.loadingText.setVisibility(View.VISIBLE);
        this.errorText.setVisibility(View.INVISIBLE);
        this.screenContainer.setVisibility(View.INVISIBLE);
    }
    
    @Override
    protected final void showError(final String text) {
        this.errorText.setText(text);
        this.loadingText.setVisibility(View.INVISIBLE);
        this.errorText.setVisibility(View.VISIBLE);
        this.screenContainer.setVisibility(View.INVISIBLE);
    }
    
    @Override
    protected final void onDataReady() {
        this.loadingText.setVisibility(View.INVISIBLE);
        this.errorText.setVisibility(View.INVISIBLE);
        this.screenContainer.setVisibility(View.VISIBLE);
    }
    
    // Submits a score that was saved while not signed in.
    @Override
    public final void b() {
        // Reads the pending score with -1 as the default, so a missing key and a stored zero both
        // skip submission.
        final int savedScore = this.scoreSaver.context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE).getInt("score", -1);
        if (savedScore > 0) {
            Games.Leaderboards.submitScore(this.gameHelper.a(), this.getString(R.string.leaderboard_top_shakers), savedScore);
        }
    }
    
    @Override
    protected final void onNodeChanged() {
        // A change of wear node ends any round in progress and slides the buttons back in; a
        // Finished screen is left as it is.
        this.resetGame(false, true);
    }
    
    /**
     * The flag decides between continuing and resetting. A connection while in OpeningAppOnWear
     * moves on to startWearGame, a connection in any other state does nothing, and a disconnect
     * ends a running round.
     */
    @Override
    protected final void showLoading(final boolean connected) {
        if (connected) {
            if (this.gameState == GameState.OpeningAppOnWear) {
                this.startWearGame();
            }
        }
        else {
            this.resetGame(false, true);
        }
    }
    
    @Override
    protected final void onDataUpdated() {
        // A missing "/score" handler and a null result both fall back to a fresh ScoreRecord, so
        // record is never null below.
        final ScoreRecord nullReference = new ScoreRecord();
        ScoreRecord record = null;
        final WearSyncClient dataListener = this.dataListener;
        DataSyncHandler handler = null;
        if (dataListener.handlers.containsKey("/score")) {
            handler = (DataSyncHandler)dataListener.handlers.get("/score");
        }
        if (handler != null) {
            record = (ScoreRecord)handler.getResult();
        }
        if (record == null) {
            record = nullReference;
        }
        this.bestScore = record.score;
        // The synced best score becomes both bestScore and currentScore, so a later finishGame
        // called with no score shows it.
        this.currentScore = this.bestScore;
        this.updateBestScore(this.bestScore);
        this.scoreSaver.saveScore(this.bestScore);
        // On the Finished screen the dial counts up over a fixed 1000 ms, and the animator goes to
        // finishedGroup through AnimatorStopCallback. In any other state only the plate and its
        // text are set, with no animation.
        if (this.gameState == GameState.Finished) {
            Animator scoreAnimator = this.createScoreAnimator(this.bestScore, true);
            scoreAnimator.start();
            this.finishedGroup.addHideCallback(new AnimatorStopCallback(this, scoreAnimator));
            return;
        }
        this.updateScorePlate(this.bestScore);
    }
    
    @Override
    protected final boolean handleMessage(Message message) {
        boolean handled = true;
        // The base class sees the message first, and anything it returns true for counts as
        // handled. Of the rest, TimeMessage, ValueMessage and CountMessage are reported as handled
        // whatever the state; any other type returns false.
        if (super.handleMessage(message) == false) {
            if (message instanceof TimeMessage) {
                long time = ((TimeMessage)message).time;
                // A TimeMessage arms a round only from Finished or StartingToPlayOnWear; the
                // latter is the state startWearGame sets after sending ClearMessage.
                if (this.gameState == GameState.Finished || this.gameState == GameState.StartingToPlayOnWear) {
                    this.gameState = GameState.WaitingForFirstShakeOnWear;
                    this.startGroup.show();
                    this.gameInfoText.setText(this.getString(R.string.shake_wear_to_start));
                    this.gameInfoText.setAlpha(1.0f);
                    ObjectAnimator ofFloat;
                    ObjectAnimator ofFloat2;
                    // Values 1, 0, 1, 0, reversed and repeated forever, make the hint text blink
                    // continuously. The plate spins, restarting each turn.
                    ofFloat = ObjectAnimator.ofFloat(this.gameInfoText, "alpha", new float[] { 1.0f, 0.0f, 1.0f, 0.0f });
                    ofFloat.setRepeatMode(ValueAnimator.REVERSE);
                    ofFloat.setRepeatCount(ValueAnimator.INFINITE);
                    this.inprogressPlate.setRotation(0.0f);
                    ofFloat2 = ObjectAnimator.ofFloat(this.inprogressPlate, "rotation", new float[] { 0.0f, 360.0f });
                    ofFloat2.setRepeatMode(ValueAnimator.RESTART);
                    ofFloat2.setRepeatCount(ValueAnimator.INFINITE);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(1000L);
                    set.play(ofFloat).with(ofFloat2);
                    set.setInterpolator(new LinearInterpolator());
                    set.start();
                    // The blinking set repeats forever; it goes to startGroup through
                    // ActivityAnimatorCanceller.
                    this.startGroup.addHideCallback(new ActivityAnimatorCanceller(this, set));
                    // Example: time 30000 stores 30000 ms for the countdown and shows "30.00".
                    this.gameTimeMillis = time;
                    this.countdownText.setText(MobileMainActivity.timeFormat.format(time / 1000.0));
                    // A bright-screen wake lock with ON_AFTER_RELEASE is held for the round;
                    // finishGame releases it.
                    this.wakeLock = ((PowerManager)this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ShakeItGame");
                    this.wakeLock.acquire();
                    return handled;
                }
            }
            else if (message instanceof ValueMessage) {
                // Every ValueMessage is passed on whatever the state; updateShakeCount decides
                // what it changes.
                this.updateShakeCount(((ValueMessage)message).value);
                return handled;
            }
            else if (message instanceof CountMessage) {
                int shakeCount = ((CountMessage)message).count;
                // A final count is used only in PlayingOnWear; in any other state it is dropped.
                if (this.gameState == GameState.PlayingOnWear) {
                    // When gameHelper.b() is true, the count is submitted at once and any stored
                    // "score" is removed. Otherwise it goes to scoreSaver.saveScore, and b() later
                    // submits a positive "score" found in the same preferences.
                    if (this.gameHelper.b()) {
                        Games.Leaderboards.submitScore(this.gameHelper.a(), this.getString(R.string.leaderboard_top_shakers), shakeCount);
                        SharedPreferences.Editor edit = this.scoreSaver.context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE).edit();
                        edit.remove("score");
                        edit.apply();
                    }
                    else {
                        this.scoreSaver.saveScore(shakeCount);
                    }
                    // gamePlayTimes counts finished rounds; it reads as 0 when absent, so the
                    // first round stores 1.
                    int playTimes = this.scoreSaver.context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE).getInt("gamePlayTimes", 0) + 1;
                    SharedPreferences.Editor edit2 = this.scoreSaver.context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE).edit();
                    edit2.putInt("gamePlayTimes", playTimes);
                    edit2.apply();
                    MobileMainActivity.logger.flush();
                    // Every eighth round asks for a rating: counts 8, 16 and 24 pass askForRating
                    // as true, while 7 and 9 pass false. finishGame still skips the prompt once
                    // rateDialogDisabled is set.
                    if (playTimes % 8 == 0) {
                        this.finishGame(shakeCount, true, true, true);
                        return handled;
                    }
                    this.finishGame(shakeCount, true, true, false);
                    return handled;
                }
            }
            else {
                handled = false;
            }
        }
        return handled;
    }
    
    /**
     * Requires node to be non-null. It sets StartingToPlayOnWear, sends a ClearMessage on path
     * "activity" and arms a 2000 ms timeout whose runnable is also given to waitingGroup's cancel
     * callback. A TimeMessage from the wear side moves the game on from this state.
     */
    final void startWearGame() {
        this.gameState = GameState.StartingToPlayOnWear;
        this.gameInfoText.setText(this.getString(R.string.starting_game_on_wear));
        Wearable.MessageApi.sendMessage(this.apiClient, this.node.getId(), "activity", new ClearMessage().toBytes());
        StartTimeoutRunnable startTimeoutRunnable = new StartTimeoutRunnable(this);
        this.handler.postDelayed(startTimeoutRunnable, 2000L);
        this.waitingGroup.show(this.gameState.toString(), new DelayedRunnableCancelCallback(this, startTimeoutRunnable));
    }
    
    private void updateShakeCount(final int shakeCount) {
        // The first ValueMessage after a round is armed starts play. It shows playingGroup, resets
        // the progress bar, shake history and lastShakeCount, and starts the countdown from
        // gameTimeMillis.
        if (this.gameState == GameState.WaitingForFirstShakeOnWear) {
            this.gameState = GameState.PlayingOnWear;
            this.playingGroup.show();
            this.updateCountdownProgress(0);
            this.shakeCounterText.setText(String.valueOf(shakeCount));
            this.shakeHistory.index = -1;
            this.lastShakeCount = 0;
            final CountdownState countdownState = new CountdownState();
            final long gameTimeMillis = this.gameTimeMillis;
            CountdownListener callback = new CountdownListener(this);
            // A fresh CountdownState is built for each round, and the timer is created and started
            // only when its running flag is false.
            if (!countdownState.running) {
                countdownState.running = true;
                countdownState.callback = callback;
                countdownState.timer = new TickCountdownTimer(countdownState, gameTimeMillis);
                countdownState.timer.start();
            }
            // Shadow rotation and offset are reset so the swing starts from rest.
            this.watchShadow.setRotation(0.0f);
            this.watchShadow.setTranslationX(0.0f);
            final float swingDistance = DisplayUtils.dpToPx(100);
            // Goes 0..1000 over 5 s, then back, forever. The listener turns this into a swing of
            // up to 100 dp.
            final ValueAnimator swingAnimator = ValueAnimator.ofInt(0, 1000);
            final ShakeAnimationListener swingListener = new ShakeAnimationListener(this, swingDistance);
            swingAnimator.addUpdateListener(swingListener);
            swingAnimator.setRepeatMode(ValueAnimator.REVERSE);
            swingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            swingAnimator.setDuration(5000L);
            swingAnimator.setInterpolator(new LinearInterpolator());
            swingAnimator.start();
            // The countdown state and swing animator go to playingGroup through
            // TimerCancelCallback; no field of this class keeps them.
            this.playingGroup.addHideCallback(new TimerCancelCallback(this, countdownState, swingAnimator));
        }
        else if (this.gameState == GameState.PlayingOnWear) {
            this.shakeCounterText.setText(String.valueOf(shakeCount));
        }
        // Records one timestamp per shake gained since the last message. Example: lastShakeCount 4
        // and shakeCount 7 add three timestamps, while a count that stays the same or drops adds
        // none. Once index reaches the last slot of timestamps, further shakes are not recorded.
        for (int i = 0; i < shakeCount - this.lastShakeCount; ++i) {
            final ShakeHistory history = this.shakeHistory;
            if (history.index < history.timestamps.length - 1) {
                history.timestamps[history.index + 1] = System.currentTimeMillis();
                ++history.index;
            }
        }
        this.lastShakeCount = shakeCount;
    }
    
    /**
     * score is the result to show, and zero or less means keep the previous one. animate chooses
     * the count-up over a direct redraw, animateButtons chooses the slide-in over snapping the
     * bars back, and askForRating may queue the rating dialog after the count-up. State becomes
     * Finished first, so unforced resetGame calls that follow have no effect.
     */
    final void finishGame(int score, final boolean animate, final boolean animateButtons, final boolean askForRating) {
        this.gameState = GameState.Finished;
        this.finishedGroup.show();
        // Example: score 0 with currentScore 42 keeps 42; with currentScore 0 and bestScore 57 it
        // shows 57.
        if (score <= 0) {
            if (this.currentScore > 0) {
                score = this.currentScore;
            }
            else {
                score = this.bestScore;
            }
        }
        this.currentScore = score;
        if (animate) {
            score = this.currentScore;
            final int bestScore = this.bestScore;
            final Animator scoreAnimator = this.createScoreAnimator(score, false);
            Animator resultAnimator;
            // Only a new record gets the badge effect. The best-score container shrinks from 10x
            // to 1x and fades from 0.5 to 1 with a bounce, played after the count-up finishes.
            // This check must read bestScore before it is raised below.
            if (bestScore < score) {
                final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.bestScoreContainer, "scaleX", new float[] { 10.0f, 1.0f });
                final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.bestScoreContainer, "scaleY", new float[] { 10.0f, 1.0f });
                final ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.bestScoreContainer, "alpha", new float[] { 0.5f, 1.0f });
                final AnimatorSet set = new AnimatorSet();
                set.play(ofFloat).with(ofFloat2).with(ofFloat3);
                set.setInterpolator(new BounceInterpolator());
                set.setDuration(800L);
                set.addListener(new StartAnimatorListener(this, score));
                final AnimatorSet sequence = new AnimatorSet();
                resultAnimator = sequence;
                sequence.play(scoreAnimator).before(set);
                sequence.start();
            }
            else {
                scoreAnimator.start();
                resultAnimator = scoreAnimator;
            }
            // The dialog runnable exists only when askForRating is true and rateDialogDisabled is
            // not set; otherwise null goes to DelayedRunnableListener.
            ShowDialogRunnable rateDialogRunnable = askForRating && !this.scoreSaver.context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE).getBoolean("rateDialogDisabled", false) ? new ShowDialogRunnable(this) : null;
            resultAnimator.addListener(new DelayedRunnableListener(this, rateDialogRunnable));
            // The count-up, or the count-up followed by the badge, goes to finishedGroup through
            // AnimatorEndCallback.
            this.finishedGroup.addHideCallback(new AnimatorEndCallback(this, resultAnimator));
        }
        else {
            // Without animation, the best-score label shows the larger of the stored best and this
            // score, because bestScore itself is raised only below.
            this.updateScorePlate(this.currentScore);
            this.updateBestScore(Math.max(this.bestScore, this.currentScore));
        }
        // Raising bestScore here, after both branches, lets the record check above compare against
        // the old value. Example: best 50 and score 60 play the badge, then bestScore becomes 60.
        this.bestScore = Math.max(this.bestScore, score);
        if (animateButtons) {
            // Reverses the startPlay slide: the bars start one height off-screen and settle at 0
            // over 200 ms, overshooting past the resting place.
            final ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.topButtonsContainer, "translationY", new float[] { -this.topButtonsContainer.getHeight(), 0.0f });
            final ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(this.bottomButtonsContainer, "translationY", new float[] { this.bottomButtonsContainer.getHeight(), 0.0f });
            final AnimatorSet set2 = new AnimatorSet();
            set2.setDuration(200L);
            set2.play(ofFloat4).with(ofFloat5);
            set2.setInterpolator(new OvershootInterpolator());
            set2.start();
            this.finishedGroup.addHideCallback(new AnimatorFinishCallback(this, set2));
        }
        else {
            this.topButtonsContainer.setTranslationY(0.0f);
            this.bottomButtonsContainer.setTranslationY(0.0f);
        }
        // The four side shadow cells start invisible each time. A 0 to 9 value, repeated every
        // 4000 ms, drives CellFadeUpdater with those cells, and the looping animator goes to
        // finishedGroup through AnimatorAbortCallback.
        this.watchShadowL2.setAlpha(0.0f);
        this.watchShadowL1.setAlpha(0.0f);
        this.watchShadowR1.setAlpha(0.0f);
        this.watchShadowR2.setAlpha(0.0f);
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 9.0f);
        CellFadeUpdater callback = new CellFadeUpdater(this, new ViewGroup[] { watchShadowL2, watchShadowL1, watchShadowR1, watchShadowR2 });
        fadeAnimator.addUpdateListener(callback);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.setDuration(4000L);
        fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fadeAnimator.setRepeatMode(ValueAnimator.RESTART);
        fadeAnimator.start();
        this.finishedGroup.addHideCallback(new AnimatorAbortCallback(this, fadeAnimator));
        // Finishing when no round took a wake lock finds wakeLock null and skips the release.
        if (this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }
    
    /**
     * The bar image is first shifted left by its own width, then right by the given share of the
     * container. Example: with a 400 px container and a 400 px image, 0 gives margin -400, 50
     * gives -200 and 100 gives 0. percent times width is computed before dividing by 100, so 33
     * with width 400 gives 132 rather than 0.
     */
    final void updateCountdownProgress(final int percent) {
        final int width = this.countdownProgressContainer.getWidth();
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.countdownProgress.getLayoutParams();
        layoutParams.setMargins((percent * width / 100 - this.countdownProgress.getWidth()), 0, 0, 0);
        this.countdownProgressContainer.updateViewLayout(this.countdownProgress, layoutParams);
    }
    
    /**
     * Moves the pointer to the score's position, then takes the pointer colour for the text,
     * reading it after the move.
     */
    private void updateScorePlate(final int score) {
        this.scorePlate.setPosition(scoreToPosition(score).second);
        this.currentScoreText.setText(String.valueOf(score));
        this.currentScoreText.setTextColor(this.scorePlate.getPointerColor());
    }
    
    /**
     * Colours the best label and icon with the plate colour at the score's position, using the
     * same mapping as the pointer.
     */
    final void updateBestScore(final int score) {
        final int colorAt = this.scorePlate.colorAt(scoreToPosition(score).second);
        this.bestScoreText.setText(String.valueOf(score));
        this.bestScoreText.setTextColor(colorAt);
        this.bestScoreIcon.setOverlayColor(colorAt);
    }
    
    /**
     * force makes it run even on the Finished screen, as onStart needs. Score 0 lets finishGame
     * keep the current value, and neither the count-up nor the rating prompt runs.
     */
    private void resetGame(final boolean force, final boolean animateButtons) {
        if (force || this.gameState != GameState.Finished) {
            this.finishGame(0, false, animateButtons, false);
        }
    }
    
    /**
     * Id 1235 builds the rating prompt and 1234 the about dialog; other ids go to the base class.
     * The about title carries " v" plus the version name, or nothing if the lookup throws, and the
     * same suffix goes to the feedback button's listener.
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        switch (id) {
            case 1235: {
                return new AlertDialog.Builder(this).setMessage(R.string.rate_text)
                        .setPositiveButton(android.R.string.ok, new RetryClickListener(this))
                        .setNeutralButton(R.string.never, new RateDisableListener(this))
                        .setNegativeButton(android.R.string.no, null).create();
            }
            case 1234: {
                PackageManager packageManager = this.getPackageManager();
                String s = "";
                try {
                    // Looks up the installed package named after this class's Java package.
                    s = " v" + packageManager.getPackageInfo(MobileMainActivity.class.getPackage().getName(), 0).versionName;
                }
                catch (PackageManager.NameNotFoundException ex) {}
                return new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
                        .setTitle(this.getString(R.string.app_name) + s)
                        .setMessage(R.string.about)
                        .setPositiveButton(android.R.string.ok, null)
                        .setNeutralButton(R.string.more_apps, new MoreAppsClickListener(this))
                        .setNegativeButton(R.string.feedback, new DialogItemClickListener(this, s))
                        .create();
            }
            default: {
                return super.onCreateDialog(id);
            }
        }
    }
    
    /**
     * Maps a score onto the dial as a fraction: 0 gives 0.125, 100 gives 0.5 and 200 gives 0.875,
     * so each point adds 0.00375. Scores above 200 go past 0.875, since nothing here clamps them.
     * The first element is always 0.125, and this class reads only the second.
     */
    private static Pair<Float, Float> scoreToPosition(final int score) {
        return new Pair<Float, Float>(0.125f, score / 200.0f * 180.0f / 240.0f + 0.125f);
    }
    
    /**
     * Resets plate, colour and text to zero, then runs pointer and number together to the target
     * in one set. quick fixes the length at 1000 ms; otherwise it is 30 ms per point with a 1000
     * ms floor, so 20 takes 1000 ms and 50 takes 1500 ms. The set is returned unstarted, so the
     * caller can start it alone or inside a sequence.
     */
    private Animator createScoreAnimator(final int score, final boolean quick) {
        final Pair<Float, Float> scoreToPosition = scoreToPosition(score);
        this.scorePlate.setPosition(0.0f);
        this.currentScoreText.setTextColor(this.scorePlate.getPointerColor());
        this.currentScoreText.setText("0");
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, scoreToPosition.second);
        ofFloat.addUpdateListener(new PointerAnimationListener(this));
        final ValueAnimator ofInt = ValueAnimator.ofInt(0, score);
        ofInt.addUpdateListener(new TextAnimationListener(this));
        final AnimatorSet set = new AnimatorSet();
        long max;
        if (quick) {
            max = 1000L;
        }
        else {
            max = Math.max(score * 30, 1000);
        }
        set.setDuration(max);
        set.play(ofFloat).with(ofInt);
        set.setInterpolator(new DecelerateInterpolator(1.2f));
        return set;
    }
    
    /**
     * e_2 and f are set to this activity and its application context before anything else, since
     * onStop cleared e_2 and the sign-in code reads preferences through f.
     */
    @Override
    protected void onStart() {
        super.onStart();
        final a gameHelper = this.gameHelper;
        gameHelper.e_2 = this;
        gameHelper.f = this.getApplicationContext();
        gameHelper.b("onStart");
        gameHelper.a("onStart");
        // When m is true, the client connects unless it is already connected, with b set first.
        // Otherwise a com.google.a.a.a.b built on the helper is posted to its handler s with a
        // 1000 ms delay.
        if (gameHelper.m) {
            if (gameHelper.k.isConnected()) {
                Log.w("GameHelper", "GameHelper: client was already connected on onStart()");
            }
            else {
                gameHelper.b("Connecting client.");
                gameHelper.b = true;
                gameHelper.k.connect();
            }
        }
        else {
            gameHelper.b("Not attempting to connect becase mConnectOnStart=false");
            gameHelper.b("Instead, reporting a sign-in failure.");
            gameHelper.s.postDelayed(new com.google.a.a.a.b(gameHelper), 1000L);
        }
        // Forced, so every start redraws the Finished screen, with the buttons snapped into place
        // rather than animated.
        this.resetGame(true, false);
    }
    
    @Override
    protected void onStop() {
        // Disconnects if connected, then clears b and c_2 and drops the e_2 reference before the
        // base onStop runs.
        final a gameHelper = this.gameHelper;
        gameHelper.b("onStop");
        gameHelper.a("onStop");
        if (gameHelper.k.isConnected()) {
            gameHelper.b("Disconnecting client due to onStop");
            gameHelper.k.disconnect();
        }
        else {
            gameHelper.b("Client already disconnected when we got onStop.");
        }
        gameHelper.b = false;
        gameHelper.c_2 = false;
        gameHelper.e_2 = null;
        super.onStop();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        final a gameHelper = this.gameHelper;
        // Request code 9001 is logged as RC_RESOLVE; any other code is passed over with a log
        // line.
        gameHelper.b(new StringBuilder("onActivityResult: req=").append((requestCode == 9001) ? "RC_RESOLVE" : String.valueOf(requestCode)).append(", resp=").append(com.google.a.a.a.e.a(resultCode)).toString());
        if (requestCode == 9001) {
            gameHelper.c_2 = false;
            // A result for 9001 counts only while b is set; c_2 is cleared either way.
            if (!gameHelper.b) {
                gameHelper.b("onActivityResult: ignoring because we are not connecting.");
                return;
            }
            // RESULT_OK and 10001, which the log names RECONNECT_REQUIRED, both call c().
            if (resultCode == RESULT_OK) {
                gameHelper.b("onAR: Resolution was RESULT_OK, so connecting current client again.");
                gameHelper.c();
            }
            else if (resultCode == 10001) {
                gameHelper.b("onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
                gameHelper.c();
            }
            else if (resultCode == RESULT_CANCELED) {
                // A cancellation clears the connect flags and p, disconnects, stores the
                // cancellation count plus one and then calls a(false). Example: a stored 2 becomes
                // 3.
                gameHelper.b("onAR: Got a cancellation result, so disconnecting.");
                gameHelper.d = true;
                gameHelper.m = false;
                gameHelper.n = false;
                gameHelper.p = null;
                gameHelper.b = false;
                gameHelper.k.disconnect();
                final int previousCancellations = gameHelper.d();
                final int cancellations = gameHelper.d();
                final SharedPreferences.Editor edit = gameHelper.f.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).edit();
                edit.putInt("KEY_SIGN_IN_CANCELLATIONS", cancellations + 1);
                edit.commit();
                gameHelper.b("onAR: # of cancellations " + previousCancellations + " --> " + (cancellations + 1) + ", max " + gameHelper.x);
                gameHelper.a(false);
            }
            else {
                // Any other code builds a com.google.a.a.a.d from o's error code and the result
                // code and passes it to a.
                gameHelper.b("onAR: responseCode=" + com.google.a.a.a.e.a(resultCode) + ", so giving up.");
                gameHelper.a(new com.google.a.a.a.d(gameHelper.o.getErrorCode(), resultCode));
            }
        }
        else {
            gameHelper.b("onActivityResult: request code not meant for us. Ignoring.");
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // One runnable instance is queued on both views, so it runs twice.
        final LayoutShadowsRunnable r = new LayoutShadowsRunnable(this);
        this.watchFace.postDelayed(r, 0L);
        this.watchband.postDelayed(r, 0L);
    }
    
    @Override
    protected void onPause() {
        // Leaving the screen ends a running round without animating the buttons.
        this.resetGame(false, false);
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // Tries both the in-memory URIs and those an earlier run stored; each one whose delete
        // throws is collected in failed.
        Set<String> failed = new HashSet<String>();
        MobileMainActivity.logger.flush();
        for (final String url : this.screenshots) {
            try {
                MobileMainActivity.logger.flush();
                this.getContentResolver().delete(Uri.parse(url), null, null);
            }
            catch (Exception ex) {
                MobileMainActivity.logger.error("Fail to delete screen cut.", ex);
                failed.add(url);
            }
        }
        final Set<String> stringSet = this.scoreSaver.context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE).getStringSet("screenshots", new HashSet<String>());
        MobileMainActivity.logger.flush();
        for (final String url2 : stringSet) {
            try {
                MobileMainActivity.logger.flush();
                this.getContentResolver().delete(Uri.parse(url2), null, null);
            }
            catch (Exception ex2) {
                MobileMainActivity.logger.error("Fail to delete screen cut.", ex2);
                failed.add(url2);
            }
        }
        final ScoreSaver scoreSaver = this.scoreSaver;
        // An empty failure set removes the key; otherwise only the failed URIs are stored, for the
        // next onDestroy to retry.
        if (failed.isEmpty()) {
            failed = null;
        }
        final SharedPreferences.Editor edit = scoreSaver.context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE).edit();
        if (failed == null) {
            edit.remove("screenshots");
        }
        else {
            edit.putStringSet("screenshots", failed);
        }
        edit.apply();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // When this is the task root and a game is running, BACK cancels the game instead of
        // closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isTaskRoot() && this.gameState != GameState.Finished) {
            this.resetGame(false, true);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
