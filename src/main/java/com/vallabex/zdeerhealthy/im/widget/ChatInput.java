/*
 * Chat input bar that switches among text typing, hold-to-talk voice, an expanded panel of picture
 * and video actions, and an idle state, keeping the shared mode field, the on-screen keyboard and
 * the action panel in step. initView must run after inflation and before any other call, because
 * it binds the child views, wires the click, touch and focus listeners, creates the voice dialog
 * and, on first use, measures the keyboard height. setInputMode reads that stored height so the
 * action panel takes the same space as the keyboard. Sending and the panel actions cast chatAction
 * to ChatBaseActivity, so setmChatAction must be given one first. Voice presses are handed to
 * VoiceRecordTask, posted on the hold-to-talk label.
 */
package com.vallabex.zdeerhealthy.im.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.activity.ChatBaseActivity;
import com.vallabex.zdeerhealthy.im.activity.PhotoSelectActivity_;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.im.bean.MoreClickBean;

import app.net.RetrofitClient;
import app.util.PrefsUtil;
import app.ui.toast.ToastUtil;
import app.message.adapter.MoreClickAdapter;
import d.z.a.f.media.VoiceRecordTask;
import d.z.a.f.media.ChatInputUpdater;
import app.message.ChatApi;
import d.z.a.f.chat.MessageSender;
import d.z.a.f.chat.SendMessageCallback;
import d.z.a.f.chat.view.ChatView;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

/**
 * 自定义的输入框
 *
 */
public class ChatInput extends RelativeLayout implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {
  public ImageButton addButton;  //展开功能按钮
  public ImageButton voiceButton; //切换录音按钮
  public GridView moreGridView;  //展开的功能界面
  public LinearLayout morePanel; //展开功能的layout
  public EditText editText; //输入框
  public Button sendButton; //发送按钮
  public TextView voiceText;
  public MoreClickAdapter moreAdapter;
  /**
   * Starts as NONE; setInputMode ignores a request for the current mode, so this value decides
   * whether the first switch does anything.
   */
  public InputMode mode = InputMode.NONE;
  public ChatView chatAction;
  public FragmentActivity activity;
  public VoiceLoadingDialog loadingDialog; //录音时显示Dialog
  /**
   * Set during ACTION_MOVE in voiceTouchListener by comparing the finger position with
   * cancelThreshold, and reset to false when the finger moves back past it.
   */
  public boolean voiceCancelled = false; //是否取消录音，其中包括滑动到外部取消
  public LinearLayout inputLayout;

  /**
   * Compared with the raw touch y plus 400; at or below this value the recording counts as
   * cancelled.
   */
  public float cancelThreshold; //取消的临界距离

  public ChatInput(Context context) {
    super(context);
  }

  /**
   * Only this constructor inflates view_chat_input; with the one-argument constructor the view has
   * no children for initView's findViewById calls to find.
   */
  public ChatInput(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater from = LayoutInflater.from(context);
    from.inflate(R.layout.view_chat_input, this);
  }

  public enum InputMode {
    TEXT, VOICE, MORE, NONE
  }

  public void initView(FragmentActivity activity) {
    this.activity = activity;
    addButton = findViewById(R.id.btn_add);
    voiceButton = findViewById(R.id.btn_voice);
    moreGridView = findViewById(R.id.moreGridView);
    morePanel = findViewById(R.id.ll_morePanel);
    editText = findViewById(R.id.et_input);
    sendButton = findViewById(R.id.bt_send);
    voiceText = findViewById(R.id.tv_voice);
    inputLayout = findViewById(R.id.ll_input);

    addButton.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    voiceButton.setOnClickListener(this);
    voiceText.setOnTouchListener(voiceTouchListener);

    loadingDialog = new VoiceLoadingDialog(activity);
     // Focusing the field, for example by tapping it while the panel is open, switches to TEXT.
     // When setInputMode itself requests focus, mode is already TEXT, so its early return stops a
     // loop.
     editText.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          setInputMode(InputMode.TEXT);
        }
      }
    });
    getSoftInputHeight();
  }

  /**
   * Runs only when no positive height is stored. It opens the keyboard after 500 ms, then waits
   * another 500 ms so the keyboard has time to appear before it measures.
   */
  private void getSoftInputHeight() {
    SharedPreferences sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
    int softInputHeight = sp.getInt("soft_input_height", -1);
    if (softInputHeight <= 0) {
      editText.postDelayed(new Runnable() {
        @Override public void run() {
          setInputMode(InputMode.TEXT);
          editText.postDelayed(new Runnable() {
            @Override public void run() {
              Activity ac = activity;
              Rect r = new Rect();
              //r 就是当前app的可视范围
              ac.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
              //获取屏幕的高度
              int screenHeight = ac.getWindow().getDecorView().getRootView().getHeight();
              //相减得到键盘的高度
              int heightDiff = screenHeight - r.bottom;

              Display display = ac.getWindowManager().getDefaultDisplay();
              DisplayMetrics dm = new DisplayMetrics();
              //Display会将自己的宽高赋值给dm
              display.getMetrics(dm);
              int heightPixels = dm.heightPixels;
              Display display2 = ac.getWindowManager().getDefaultDisplay();
              DisplayMetrics dm2 = new DisplayMetrics();
              //dm2得到的是包括系统装饰在内的总宽高
              display2.getRealMetrics(dm2);
              int heightPixelsAll = dm2.heightPixels;
              int dHei = 0;
              //getRealMetrics 与 getMetrics 的高度差要从键盘高度中减去
              if (heightPixelsAll > heightPixels) {
                int dheiht = heightPixelsAll - heightPixels;
                dHei = dheiht;
              }
              // Example: root height 2340 and visible bottom 1400 give 940. Real height 2340 minus
              // usable height 2210 gives 130 for system bars, so 810 is stored. A result of zero
              // or less is only logged, so the next initView measures again.
              int softInputHeight = heightDiff - dHei;
              if (softInputHeight <= 0) {
                  Log.w("", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
              } else {
                  PrefsUtil.putIntPref(ac, "soft_input_height", softInputHeight);
              }
            }
          }, 500);
        }
      }, 500);
    }
  }

  /**
   * A request for the current mode returns at once. On every switch the panel's height is set to
   * the stored keyboard height or, before one is measured, to the screen height scaled by
   * 1080/2320 (1920 px gives 893). TEXT hides the panel and shows the keyboard only if the field
   * accepts focus; if it refuses, TEXT falls through to the last branch. MORE and NONE hide the
   * keyboard, clear focus and post ChatInputUpdater 50 ms later.
   */
  public final void setInputMode(InputMode mod) {
    if (mod == mode) {
      return;
    }
    mode = mod;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    final Context context = activity;
    SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    int softInputHeight = sp.getInt("soft_input_height", -1);
    if (softInputHeight <= 0) {
      int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
      softInputHeight = (int) (heightPixels * 1.0F / 2320 * 1080);
    }

    params.height = softInputHeight;
    morePanel.setLayoutParams(params);

    if (mode == InputMode.TEXT && editText.requestFocus()) {
      morePanel.setVisibility(View.GONE);
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    } else if (mode == InputMode.VOICE) {
      updatePanelVisibility();
    } else {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      // getCurrentFocus may return null when nothing has focus; in that case a null token is
      // passed.
      imm.hideSoftInputFromWindow(activity.getCurrentFocus() == null ? null : activity.getCurrentFocus().getWindowToken(), 0);
      if (activity != null) {
        editText.clearFocus();
        editText.postDelayed(new ChatInputUpdater(this), 50);
      }
    }
  }

  /**
   * Type codes 10001 and 10002 are the values onItemClick switches on, so changing one here needs
   * the same change there.
   */
  private List<MoreClickBean> getMoreClick() {
    List<MoreClickBean> moreClickBeans = new ArrayList<>();
    moreClickBeans.add(new MoreClickBean(10001, R.mipmap.msg_tupian, "图片"));
    moreClickBeans.add(new MoreClickBean(10002, R.mipmap.msg_shipin, "视频"));
    return moreClickBeans;
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.btn_add) {
      // The adapter and item listener are built on the first tap of the add button only; later
      // taps reuse them.
      if (moreAdapter == null) {
        moreAdapter = new MoreClickAdapter(getContext(), getMoreClick(), R.layout.item_more_click);
        moreGridView.setAdapter(moreAdapter);
        moreGridView.setOnItemClickListener(this);
      }
      setInputMode(InputMode.MORE);
    } else if (v.getId() == R.id.bt_send) {
      // The text is read through the activity's own chatInput rather than through this view, so
      // chatAction must be a ChatBaseActivity that holds this input.
      ChatBaseActivity converSationActivity = (ChatBaseActivity) chatAction;
      final String tex = converSationActivity.chatInput.getText().toString();
      if (tex.length() == 0) {
        ToastUtil.show("不能发送空消息哦");
        return;
      }
      // The message is added to the list before the request is sent, and SendMessageCallback
      // receives the same object and the sender to handle the server result. The field is cleared
      // as soon as the request starts, not when it finishes.
      Message message = new Message();
      message.setMessageType("TXT");
      message.setContent(tex);
      MessageSender chatHelper = converSationActivity.chatHelper;
      ((ChatBaseActivity) chatHelper.view).addMessage(message);
      RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(ChatApi.class).postMessage(message), "/rest/mobile/msg/postMsg",
              new SendMessageCallback(chatHelper, message));
      converSationActivity.chatInput.editText.setText("");
    } else if (v.getId() == R.id.btn_voice) {
      if (activity != null) {
        boolean hasPermissionDismiss = false;//有权限没有通过，需要申请
        // Without RECORD_AUDIO the tap only requests it with code 100 and nothing else changes, so
        // the user must tap again after granting it.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
          activity.requestPermissions(
                  new String[]{Manifest.permission.RECORD_AUDIO}
                  , 100);
        } else {
          hasPermissionDismiss = true;
        }
        if (hasPermissionDismiss) {
          // On the first tap this hides the panel and the keyboard. On later taps mode is already
          // VOICE, so only the toggle below runs, swapping between the text row and the
          // hold-to-talk label along with the button icon.
          setInputMode(InputMode.VOICE);
          if (inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            voiceText.setVisibility(View.VISIBLE);
            voiceButton.setBackgroundResource(R.mipmap.msg_jianpan);
          } else {
            inputLayout.setVisibility(View.VISIBLE);
            voiceText.setVisibility(View.GONE);
            voiceButton.setBackgroundResource(R.mipmap.msg_yuyin);
          }
        }
      }
    }
  }

  /**
   * Returning true consumes ACTION_DOWN, which lets the label receive the later MOVE and UP
   * events. DOWN posts VoiceRecordTask with true; UP and CANCEL post it with false.
   */
  public View.OnTouchListener voiceTouchListener =  new OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN: //按下
          voiceText.post(new VoiceRecordTask(ChatInput.this, true));

          break;
        case MotionEvent.ACTION_MOVE://移动,滑动
          //滑动过程中判断触点位置
          float moveY = (float) (event.getRawY()+400);
          if (moveY <= cancelThreshold) {
            //进入取消状态
            voiceCancelled = true;
            loadingDialog.tipText.setText("松开取消");
          } else {
            loadingDialog.tipText.setText("上滑取消");
            voiceCancelled = false;
          }
          break;
        case MotionEvent.ACTION_UP://抬起
        case MotionEvent.ACTION_CANCEL:
          voiceText.post(new VoiceRecordTask(ChatInput.this, false));
          break;
      }
      return true;
    }
  };

  /**
   * Both actions open PhotoSelectActivity_ from the ChatBaseActivity with request code 888, and
   * differ only in the PhotoType extra: 0 for pictures and 1 for video. Each one waits on storage
   * permission; a failed check only triggers the request.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    MoreClickBean moreClickBean = (MoreClickBean) parent.getItemAtPosition(position);
    int clickType = moreClickBean.type;
    switch (clickType) {
      case 10001:
        if (checkStoragePermission(activity)) {
          ChatBaseActivity converSationActivity = (ChatBaseActivity) chatAction;
          PhotoSelectActivity_.IntentBuilder_ builder = new PhotoSelectActivity_.IntentBuilder_(converSationActivity);
          builder.get().putExtra("PhotoType", 0);
          builder.startForResult(888);
        }
        break;
      case 10002:
        if (checkStoragePermission(activity)) {
          ChatBaseActivity converSationActivity = (ChatBaseActivity) chatAction;
          PhotoSelectActivity_.IntentBuilder_ builder = new PhotoSelectActivity_.IntentBuilder_(converSationActivity);
          builder.get().putExtra("PhotoType", 1);
          builder.startForResult(888);
        }
        break;
      default:
    }

  }

  public void setmChatAction(ChatView chatAction) {
    this.chatAction = chatAction;
  }

  /**
   * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it asks with
   * request code 100 and returns false at once, without waiting for the answer.
   */
  public final boolean checkStoragePermission(Activity ac) {
    boolean hasPermissionDismiss = false;
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      ac.requestPermissions(
              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
              , 100);
    } else {
      hasPermissionDismiss = true;
    }
    return hasPermissionDismiss;
  }

  /**
   * NONE hides the panel; VOICE hides both the panel and the keyboard; TEXT and MORE both make the
   * panel visible.
   */
  public final void updatePanelVisibility() {
    if (mode == InputMode.NONE) {
      this.morePanel.setVisibility(View.GONE);
    } else if (mode == InputMode.VOICE) {
      this.morePanel.setVisibility(View.GONE);
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(activity.getCurrentFocus() == null ? null : activity.getCurrentFocus().getWindowToken(), 0);
    } else this.morePanel.setVisibility(View.VISIBLE);
  }

  /**
   * Returns the field's live Editable, so editing the returned object changes the field.
   */
  public Editable getText() {
    return editText.getText();
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void afterTextChanged(Editable s) {

  }
}
