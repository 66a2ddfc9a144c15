package com.lanmelia.android.shakeit.wear;

import android.os.Bundle;
import android.os.Handler;

import com.lanmelia.android.googleapi.ConnectionState;
import com.lanmelia.android.googleapi.GoogleApiActivity;
import com.lanmelia.android.util.TaggedLogger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.Date;

/**
 * Base for screens that follow one connected node; subclasses render progress through showStatus,
 * showLoading, showError and onDataReady.
 */
public abstract class WearableClientActivity extends GoogleApiActivity implements MessageApi.MessageListener, NodeApi.NodeListener {

	static TaggedLogger log = new TaggedLogger(WearableClientActivity.class.getSimpleName());
	// 연결된 노드
	public Node node;
	// 내부의 로딩 상태를 화면에 반영하기 위해
	public boolean loading;
	public WearSyncClient dataListener;
	// 자체 사용
	private ActivityCheckerTask checker;

	private Handler messageHandler = new Handler();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 작업 스레드 생성 및 시작
		checker = new ActivityCheckerTask(this);
		if (!checker.running) {
			checker.running = true;
			checker.paused = false;
			checker.thread = new Thread(checker);
			checker.thread.start();
		}
		// WearSyncClient 생성과 리스너 등록
		dataListener = new WearSyncClient(apiClient);
		dataListener.listener = new StateListener(this);
	}

	@Override
	protected void onStop() {
		if (this.apiClient.isConnected()) {
			Wearable.MessageApi.removeListener(this.apiClient, this);
			Wearable.NodeApi.removeListener(this.apiClient, this);
		}
		// 작업 스레드 종료
		if (checker.running) {
			// Cleared before the notify so the checker sees it when woken; join then blocks onStop
			// until that thread ends.
			checker.running = false;
			synchronized (checker.lock) {
				checker.lock.notify();
			}
			try {
				checker.thread.join();
				checker.thread = null;
			} catch (InterruptedException e) {
				log.error("Fail to join checker thread.", e);
			}
		}
		// onResume, onPause and handleMessage dereference checker, so they are valid only between
		// onStart and onStop.
		checker = null;
		// WearSyncClient 리스너 해제
		if (dataListener.client.isConnected()) {
			Wearable.DataApi.removeListener(dataListener.client, dataListener);
			Wearable.NodeApi.removeListener(dataListener.client, dataListener);
		}
		// Runs even when disconnected; dataListener is null afterwards, which updateStatus treats
		// as NONE.
		dataListener.client.unregisterConnectionCallbacks(dataListener);
		dataListener = null;
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checker.paused = false;
	}

	@Override
	protected void onPause() {
		checker.paused = true;
		super.onPause();
	}

	@Override
	protected final void configureApiClient(final GoogleApiClient.Builder builder) {
		builder.addApi(Wearable.API);
	}

	@SuppressWarnings("SwitchStatementWithTooFewBranches")
	@Override
	protected final void onConnectionStateChanged(final ConnectionState state) {
		// 연결 상태에 따라 노드를 결정함
		switch (state) {
			case Connected:
				// 연결된 기기가 없어서 null 인 경우 연결된 기기를 확보함
				fetchNodes();
				// 기기 리스너 등록
				Wearable.MessageApi.addListener(this.apiClient, this);
				Wearable.NodeApi.addListener(this.apiClient, this);
				break;
			default:
				// 연결이 끊어졌거나 연결 중이면 결과를 비움
				setLoading(false);
				this.updateNode(null);
				break;
		}
		// 화면에 표시할 상태 업데이트
		updateStatus();
	}

	/**
	 * 노드가 연결되었을 때 현재 노드가 없으면 이 노드를 확보한다.
	 *
	 * @param connectedNode 연결된 노드
	 */
	@Override
	public final void onPeerConnected(final Node connectedNode) {
		if (this.node == null) {
			updateNode(connectedNode);
		}
	}

	/**
	 * 현재 연결한 노드가 끊기면 노드를 비우고 연결된 다른 노드를 다시 찾는다.
	 *
	 * @param disconnectedNode 연결끊긴 노드
	 */
	@Override
	public final void onPeerDisconnected(final Node disconnectedNode) {
		// Compared by getId() value, not by reference; a disconnect of any other node is ignored.
		if (this.node != null && this.node.getId().equals(disconnectedNode.getId())) {
			// 현재 노드가 연결 끊킴에 포함되었을 때
			setLoading(false);
			this.updateNode(null);
			// 새로운 노드가 있는지 찾아본다.
			this.fetchNodes();
		}
	}

	private void fetchNodes() {
		// Does nothing while a node is held or the client is not connected, so repeated calls are
		// harmless.
		if (this.node == null && this.apiClient.isConnected()) {
			Wearable.NodeApi.getConnectedNodes(this.apiClient).setResultCallback(
				new DataItemResultCallback(this)
			);
		}
	}

	@Override
	public final void onMessageReceived(final MessageEvent event) {
		if (!"activity".equals(event.getPath())) {
			return;
		}
		// Only "activity" messages from the current node are handled; others are dropped.
		if (this.node != null && this.node.getId().equals(event.getSourceNodeId())) {
			// MessageEvent 처리
			Message message = Message.fromBytes(event.getData());
			// messageHandler was built on the thread that created the activity, so ReportRunnable runs
			// on that thread's looper.
			messageHandler.post(new ReportRunnable(this, message));
		}
	}

	/**
	 * 기기로 부터 메세지를 받으면 호출된다.
	 *
	 * @param message 받은 메세지
	 * @return 처리한 메세지이면 true
	 */
	protected boolean handleMessage(final Message message) {
		switch (message.type) {
			case 1:
				// 액티비티 시작 리퀘스트
				// activity start request from wear device
				checker.lastActivityTime = new Date();
				return true;
			default:
				return false;
		}
	}

	/**
	 * 노드를 설정한다
	 *
	 * @param newNode 설정할 노드
	 */
	private void updateNode(final Node newNode) {
		// A null node compares as an empty id, so onNodeChanged fires only when the id
		// value actually differs.
		if (!(this.node != null ? this.node.getId() : "").equals(newNode != null ? newNode.getId() : "")) {
			this.node = newNode;
			// 현재 노드가 새로운 노드로 변경되었음을 알림
			this.onNodeChanged();
		}
	}

	// 로딩 상태 설정 (loading 변수값과 다른 경우에만 showLoading() 호출)
	final void setLoading(boolean loading) {
		if (this.loading != loading) {
			this.loading = loading;
			showLoading(loading);
		}
	}

	/**
	 * 화면에 보여줄 상태를 업데이트 한다.
	 */
	final void updateStatus() {
		// After onStop dataListener is null and nothing is shown.
		int stateCode = dataListener != null ? dataListener.state : SyncState.NONE;
		switch (stateCode) {
			case SyncState.NONE:
				break;
			case SyncState.LOADING:
				switch (this.connectionState) {
					case Connecting:
						showStatus("Connecting Google service...");
						break;

					case Error:
						showError("Fail to connect to Google service.");
						break;

					case Connected:
						showStatus("Loading data...");
						break;
				}
				break;
			case SyncState.SYNCED:
				switch (this.connectionState) {
					case Connecting:
						showStatus("Connecting Google service...");
						break;

					case Error:
						showError("Fail to connect to Google service.");
						break;

					case Connected:
						onDataReady();
						break;
				}
				break;
			case SyncState.FAILED:
				showError("Fail to load data.");
				break;
		}
	}

	protected abstract void onDataReady();

	protected abstract void showStatus(final String status);

	protected abstract void showLoading(final boolean active);

	protected abstract void showError(final String error);

	protected abstract void onNodeChanged();

	protected abstract void onDataUpdated();
}
