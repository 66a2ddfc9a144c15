/*
 * Runs a shake-counting game on the watch and reports it to a connected phone. A round starts from
 * the play button or a ClearMessage. startGame registers the accelerometer and resets the
 * detector. onSensorChanged feeds each sample into the shake detection, and every counted shake
 * calls onShake, whose first call starts a 10-second countdown. finishGame ends the round through
 * stopGame(true), which shows the count, may flag and store a new best score, and releases the
 * wake lock that startGame took. gameState is the shared gate: sensor input, button refreshes and
 * message-triggered starts each check it before acting.
 */
package com.lanmelia.android.shakeit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelia.android.shakeit.wear.ClearMessage;
import com.lanmelia.android.shakeit.wear.CountMessage;
import com.lanmelia.android.shakeit.wear.CountdownState;
import com.lanmelia.android.shakeit.wear.DataSyncHandler;
import com.lanmelia.android.shakeit.wear.Message;
import com.lanmelia.android.shakeit.wear.PutDataItemCallback;
import com.lanmelia.android.shakeit.wear.ScoreRecord;
import com.lanmelia.android.shakeit.wear.SensorSample;
import com.lanmelia.android.shakeit.wear.ShakeDetector;
import com.lanmelia.android.shakeit.wear.ShakeListener;
import com.lanmelia.android.shakeit.wear.StopMessage;
import com.lanmelia.android.shakeit.wear.TickCountdownTimer;
import com.lanmelia.android.shakeit.wear.TimeMessage;
import com.lanmelia.android.shakeit.wear.ValueMessage;
import com.lanmelia.android.shakeit.wear.WearSyncClient;
import com.lanmelia.android.shakeit.wear.WearableClientActivity;
import com.lanmelia.android.util.TaggedLogger;
import com.lanmelia.android.view.ViewGroupAnimator;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.text.DecimalFormat;
import java.util.Date;

public class WearMainActivity extends WearableClientActivity implements
        SensorEventListener, ShakeListener {

    private static TaggedLogger logger = new TaggedLogger(
            WearMainActivity.class.getSimpleName());

    /**
     * Two integer digits and two fraction digits, so the starting value 10.0 shows as "10.00".
     */
    final static DecimalFormat scoreFormat = new DecimalFormat("00.00");

    private ViewGroup screenContainer;
    private TextView loadingText;
    private TextView errorText;

    private ViewGroupAnimator idleViews;
    private ViewGroupAnimator startViews;
    private ViewGroupAnimator countdownViews;

    TextView shakeCounterText;
    private TextView shakeTipsText;
    TextView countdownText;

    private Button playButton;
    private Button phoneButton;

    private ImageView normalBorder;
    private ImageView inProgressBorder;

    private TextView scoreText;
    private ImageView currentScoreIcon;
    private ImageView bestScoreIcon;
    private TextView newRecordText;

    private ImageView connectedBackground;
    private ImageView disconnectedBackground;
    private ImageView playingBackground;

    private SensorManager sensorManager;
    private Sensor sensor;
    ShakeDetector shakeDetector;
    private Vibrator vibrator;
    private PowerManager.WakeLock wakeLock;

    /**
     * Starts in the idle state that stopGame restores. startGame moves it to
     * WaitingForFirstShakeOnWear, and the first counted shake moves it to PlayingOnWear.
     */
    private GameState gameState = GameState.Finished;

    /**
     * With no connected node this only shows a toast; otherwise it shows a different toast and
     * sends a StopMessage on the "service" path to that node.
     */
    static void startOnPhone(WearMainActivity activity) {
        if (activity.node == null) {
            Toast.makeText(activity,
                    activity.getString(R.string.phone_not_connected),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.starting_on_phone),
                    Toast.LENGTH_SHORT).show();
            Wearable.MessageApi.sendMessage(activity.apiClient,
                    activity.node.getId(), "service",
                    new StopMessage().toBytes());
        }
    }

    /**
     * Passing true makes stopGame treat the round as completed. It shows the current count instead
     * of the best score, may flag a record, vibrates, reports the count and may write a new best.
     */
    static void finishGame(WearMainActivity activity) {
        activity.stopGame(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wear_main);

        loadingText = (TextView) findViewById(R.id.loading_text);
        errorText = (TextView) findViewById(R.id.error_text);
        screenContainer = (ViewGroup) findViewById(R.id.screen_container);

        playingBackground = (ImageView) findViewById(R.id.playing_background);
        connectedBackground = (ImageView) findViewById(R.id.result_connected_background);
        disconnectedBackground = (ImageView) findViewById(R.id.result_disconnected_background);

        normalBorder = (ImageView) findViewById(R.id.normal_border);
        inProgressBorder = (ImageView) findViewById(R.id.inprogress_border);
        newRecordText = (TextView) findViewById(R.id.new_record_text);
        bestScoreIcon = (ImageView) findViewById(R.id.best_score_icon);
        currentScoreIcon = (ImageView) findViewById(R.id.current_score_icon);
        scoreText = (TextView) findViewById(R.id.score_text);
        shakeTipsText = (TextView) findViewById(R.id.shake_tips_text);
        shakeCounterText = (TextView) findViewById(R.id.shake_counter_text);
        playButton = (Button) findViewById(R.id.play_button);
        phoneButton = (Button) findViewById(R.id.phone_button);
        countdownText = (TextView) findViewById(R.id.countdown_text);

        ViewGroupAnimator idle = new ViewGroupAnimator(screenContainer).addViews(
                normalBorder, scoreText, playButton, phoneButton);
        View[] resultViews = { connectedBackground, disconnectedBackground,
                newRecordText, bestScoreIcon, currentScoreIcon };
        // The result views belong to the idle switcher, so they appear and hide together with the
        // idle screen; stopGame hides the new-record text again unless the game set a record.
        for (View view : resultViews) {
            idle.views.add(view);
        }
        idleViews = idle;
        // Both in-game switchers share playingBackground and countdownText. The start set adds the
        // rotating border and the tips text, and the countdown set swaps in the normal border and
        // the shake counter.
        startViews = new ViewGroupAnimator(screenContainer).addViews(
                playingBackground, inProgressBorder, shakeTipsText,
                countdownText);
        countdownViews = new ViewGroupAnimator(screenContainer).addViews(
                playingBackground, normalBorder, shakeCounterText,
                countdownText);

        playButton.setOnClickListener(new WearPlayClickListener(this));
        phoneButton.setOnClickListener(new WearPhoneClickListener(this));

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        // The detector is built once and reused across rounds, and startGame resets its fields
        // before each new round.
        shakeDetector = new ShakeDetector(this, sensor);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected final void showStatus(String text) {
        loadingText.setText(text);
        loadingText.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.INVISIBLE);
        screenContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void showError(String text) {
        errorText.setText(text);
        loadingText.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.VISIBLE);
        screenContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onDataReady() {
        loadingText.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.INVISIBLE);
        screenContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onNodeChanged() {
        // A node change and a loading change both only refresh the idle screen, and updateButtons
        // ignores them while a round is running.
        updateButtons();
    }

    @Override
    protected final void showLoading(boolean active) {
        updateButtons();
    }

    @Override
    protected final void onDataUpdated() {
        int score = getBestScore();
        scoreText.setText(String.valueOf(score));
    }

    @Override
    protected final boolean handleMessage(Message message) {

        // The base class gets the first chance to consume a message. Of what remains, only
        // ClearMessage is claimed. It starts a round only from Finished, so a ClearMessage that
        // arrives mid-round is consumed without effect.
        if (super.handleMessage(message)) {
            return true;
        } else {
            if (message instanceof ClearMessage) {
                if (gameState == GameState.Finished) {
                    startGame();
                }
            } else {
                return false;
            }
            return true;
        }
    }

    private void updateButtons() {
        if (gameState == GameState.Finished) {
            // The value is true only when a node exists and loading is set. Then the phone button
            // is disabled and the connected background shows; otherwise the disconnected
            // background shows. Nothing changes outside Finished, so the in-game screen is left
            // alone.
            boolean isConnected = node != null && loading;
            phoneButton.setEnabled(!isConnected);
            connectedBackground.setVisibility(isConnected ? View.VISIBLE
                    : View.INVISIBLE);
            disconnectedBackground.setVisibility(isConnected ? View.INVISIBLE
                    : View.VISIBLE);
        }
    }

    final void startGame() {
        // The state is set before registering the listener, so that onSensorChanged accepts the
        // very first event.
        gameState = GameState.WaitingForFirstShakeOnWear;

        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_GAME);
        shakeDetector.count = 0;
        // Clearing reference makes the next sensor event seed a fresh baseline, and count restarts
        // at zero because it is the round's score.
        shakeDetector.reference = null;
        shakeDetector.candidate = null;
        shakeDetector.peak = 0.0;

        startViews.show();

        // The display starts at 10.00, matching the 10000 ms TickCountdownTimer started on the
        // first shake and the TimeMessage sent to the phone.
        countdownText.setText(scoreFormat.format(10.0d));

        shakeTipsText.setAlpha(1.0f);
        // The alpha keyframes 1, 0, 1, 0 over the 1000 ms duration blink the tips twice per cycle.
        // At the same time the border turns a full 360 degrees each second with linear timing.
        ObjectAnimator tipsAnimator = ObjectAnimator.ofFloat(shakeTipsText,
                "alpha", 1f, 0.0f, 1f, 0.0f);
        tipsAnimator.setRepeatMode(ValueAnimator.REVERSE);
        tipsAnimator.setRepeatCount(ValueAnimator.INFINITE);

        inProgressBorder.setRotation(0.0f);
        ObjectAnimator timerUIAnimator = ObjectAnimator.ofFloat(
                inProgressBorder, "rotation", 0.0f, 360.0f);
        timerUIAnimator.setRepeatMode(ObjectAnimator.RESTART);
        timerUIAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000L);
        set.play(tipsAnimator).with(timerUIAnimator);
        set.setInterpolator(new LinearInterpolator());
        set.start();

        // Both animators repeat without end, so the set is passed to a callback registered on
        // hiding the start views rather than stopping on its own.
        startViews.addHideCallback(new WearAnimatorCanceller(this, set));

        // The phone is told the round length over the "activity" path only while loading is set.
        if (loading) {
            TimeMessage message = new TimeMessage(10000l);
            Wearable.MessageApi.sendMessage(apiClient, node.getId(), "activity",
                    message.toBytes());
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock keeps the screen bright for the whole round; stopGame releases it for both
        // completed and aborted rounds.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "ShakeItGame");
        wakeLock.acquire();
    }

    @Override
    public final void onShake() {
        // Only the first shake after startGame switches to PlayingOnWear, shows the counter,
        // starts the 10000 ms countdown and vibrates for 300 ms. Every shake, the first included,
        // reports the current count while loading is set.
        if (gameState == GameState.WaitingForFirstShakeOnWear) {
            gameState = GameState.PlayingOnWear;

            countdownViews.show();
            shakeCounterText.setText(String.valueOf(shakeDetector.count));

            CountdownState countdown = new CountdownState();
            WearCountdownListener callback = new WearCountdownListener(this);
            // The running flag guards against starting a second timer on the same countdown state.
            if (!countdown.running) {
                countdown.running = true;
                countdown.callback = callback;
                countdown.timer = new TickCountdownTimer(countdown, 10000L);
                countdown.timer.start();
            }
            countdownViews.addHideCallback(new WearCountdownCanceller(this, countdown));
            vibrator.vibrate(300);
        }
        if (loading) {
            ValueMessage message = new ValueMessage(shakeDetector.count);
            Wearable.MessageApi.sendMessage(apiClient, node.getId(),
                    "activity", message.toBytes());
        }
    }

    private void stopGame(boolean result) {
        // Finished is set first, so events still in flight are ignored by onSensorChanged and
        // updateButtons is allowed to refresh the idle screen.
        gameState = GameState.Finished;

        sensorManager.unregisterListener(this);

        idleViews.show();

        updateButtons();

        // A completed round shows the current-score icon with the count; an aborted one shows the
        // best-score icon with the best score.
        bestScoreIcon.setVisibility(result ? View.INVISIBLE : View.VISIBLE);
        currentScoreIcon.setVisibility(result ? View.VISIBLE : View.INVISIBLE);
        newRecordText.setVisibility(View.INVISIBLE);

        int count = shakeDetector.count;
        int bestCount = getBestScore();

        scoreText.setText(String.valueOf(result ? count : bestCount));

        if (result) {
            // The best score is read before any write, so a round of 31 against a best of 25
            // starts the blinking record text.
            if (count > bestCount) {
                newRecordText.setVisibility(View.VISIBLE);
                newRecordText.setAlpha(1.0f);
                ObjectAnimator recordBlink = ObjectAnimator.ofFloat(
                        newRecordText, "alpha", 1.0f, 0.0f);
                recordBlink.setDuration(400L);
                recordBlink.setRepeatMode(ValueAnimator.REVERSE);
                recordBlink.setRepeatCount(ValueAnimator.INFINITE);
                recordBlink.start();

                idleViews.addHideCallback(new WearAnimatorCanceller(this, recordBlink));
            }
            // Vibration lasts 30 ms per shake with a floor of one second: 20 shakes give 1000 ms
            // and 50 shakes give 1500 ms.
            vibrator.vibrate(Math.max(count * 30, 1000));
            if (loading) {
                CountMessage message = new CountMessage(shakeDetector.count);

                Wearable.MessageApi.sendMessage(apiClient, this.node.getId(),
                        "activity", message.toBytes());
            }

            WearSyncClient syncClient = dataListener;
            ScoreRecord emptyScore = new ScoreRecord();
            Object stored;
            // With no handler for "/score", or no stored value, an empty ScoreRecord is used as the
            // baseline.
            if (syncClient.handlers.containsKey("/score")) {
                stored = ((DataSyncHandler) syncClient.handlers.get("/score")).getStoredValue();
            } else {
                stored = null;
            }
            ScoreRecord prev = (ScoreRecord) (stored == null ? emptyScore : stored);
            // A record is written only when the count beats the stored score. A stored 25 and a
            // count of 31 writes a ScoreRecord with score 31, the current time and byWear set.
            if (prev.score < count) {
                ScoreRecord score = new ScoreRecord();
                score.score = shakeDetector.count;
                score.time = new Date();
                score.byWear = true;
                logger.flush();
                // Nothing is written when the sync client's connection is down or no "/score"
                // handler exists. The data item goes to "/shared/score", and PutDataItemCallback
                // receives the result together with the client and the handler.
                if (syncClient.client.isConnected()) {
                    DataSyncHandler handler = (DataSyncHandler) syncClient.handlers.get("/score");
                    if (handler != null) {
                        PutDataMapRequest request = PutDataMapRequest.create("/shared" + "/score");
                        handler.put(request, score);
                        Wearable.DataApi.putDataItem(syncClient.client, request.asPutDataRequest())
                                .setResultCallback(new PutDataItemCallback(syncClient, handler));
                    }
                }
            }
        }
        // The null check covers stopGame calls made when no lock is held, such as the forced stop
        // in onStart before any round has run.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void stopGameIfRunning(boolean force) {
        // With force set, stopGame runs even in Finished, which resets the screen to idle. Without
        // force, only a running round is stopped. Both paths pass false, so no record is shown,
        // stored or reported.
        if (force || gameState != GameState.Finished) {
            sensorManager.unregisterListener(this);
            stopGame(false);
        }
    }

    /**
     * With no handler or no value, this returns the score of an empty ScoreRecord.
     */
    private int getBestScore() {
        WearSyncClient syncClient = dataListener;
        ScoreRecord emptyScore = new ScoreRecord();
        Object stored = null;
        if (syncClient.handlers.containsKey("/score")) {
            // This reads getResult, while stopGame compares against getStoredValue on the same
            // handler before writing.
            stored = ((DataSyncHandler) syncClient.handlers.get("/score")).getResult();
        }
        ScoreRecord score = (ScoreRecord) (stored == null ? emptyScore : stored);
        return score.score;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (gameState == GameState.PlayingOnWear
                || gameState == GameState.WaitingForFirstShakeOnWear) {
            ShakeDetector helper = shakeDetector;
            if (helper.reference == null) {
                // The first event after a reset seeds a zero-vector reference timestamped one
                // nanosecond earlier, so every time difference measured from it is positive.
                helper.reference = new SensorSample(new float[3],
                        event.timestamp - 1l);
                helper.candidate = helper.reference;
                helper.peak = 0.0;
            }

            // a shake counts when the acceleration falls back from a large
            // enough peak, with neither end of the swing at rest
            double delta = ShakeDetector.difference(helper.reference.values, event.values);
            // While the difference from the reference keeps growing, the newest sample becomes the
            // candidate and its difference becomes the peak.
            if (delta > helper.peak) {
                helper.candidate = new SensorSample(event);
                helper.peak = delta;
            } else {
                boolean hasPositivePeak = helper.peak > helper.minPeak;
                boolean isDiffEnough = Math.abs(delta - helper.peak) > helper.minFall;
                // SensorEvent timestamps are in nanoseconds, so 40000000 requires more than 40 ms
                // between the peak sample and the current one.
                boolean isTimePassedEnough = (event.timestamp - helper.candidate.timestamp) > 40000000l;
                if (hasPositivePeak && isDiffEnough && isTimePassedEnough) {
                    boolean isInitialRest = ShakeDetector.magnitude(helper.reference.values) < helper.restThreshold;
                    boolean isFinalRest = ShakeDetector.magnitude(helper.candidate.values) < helper.restThreshold;

                    // The peak becomes the new reference, so the next swing is measured from it. A
                    // swing that starts or ends at rest still moves the baseline but is not
                    // counted.
                    helper.reference = helper.candidate;
                    helper.peak = 0.0;

                    if (!isInitialRest && !isFinalRest) {
                        ++helper.count;

                        // onShake runs after the increment, so the count it shows and sends
                        // already includes this shake.
                        helper.listener.onShake();

                    }
                } else {
                    // 1000000000 ns is one second. When no swing has completed for that long and
                    // the watch is near rest, the baseline is re-seeded from the current sample.
                    boolean isTimePassedLong = (event.timestamp - helper.reference.timestamp) > 1000000000l;
                    if (isTimePassedLong
                            && ShakeDetector.magnitude(event.values) < helper.restThreshold) {
                        helper.reference = new SensorSample(event);
                        helper.candidate = helper.reference;
                        helper.peak = 0.0;
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forcing the stop makes the activity always open on the idle screen with the best score,
        // even when no round was running.
        stopGameIfRunning(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // A running round is aborted before pausing. This unregisters the sensor and releases the
        // wake lock, and an aborted round never stores or reports a score.
        stopGameIfRunning(false);
        super.onPause();
    }
}
