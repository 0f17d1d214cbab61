/*
 * Dialog showing one of several sleep knowledge pages. onCreate sets the dialog_sleep_knowledge
 * layout and binds the title, body text, content container and close button. showKnowledge(page)
 * then fills the title and body and swaps the container's content for that page. The views exist
 * only after onCreate, which a Dialog runs on its first show or create, so showKnowledge must come
 * after that. Page changes accumulate: a page that leaves the container or visibility untouched
 * keeps what an earlier page set.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.utils.diolog.BaseDialog;
import com.pmx.pfhealthly.R;

public class SleepKnowledgeDialog extends BaseDialog {

    /**
     * The context this dialog was constructed with.
     */
    public Context appContext;
    /**
     * Holds the last requested page as any int; values outside 1 to 9 change nothing else.
     */
    public int currentPage;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sleep_knowledge;
    }

    public ImageView closeButton;

    public TextView titleView;
    public TextView contentView;
    public LinearLayout contentLayout;

    public void showKnowledge(int page) {
        currentPage = page;
        // Pages 1, 2 and 4 replace the container's content with an inflated layout, 3 and 7 with a
        // note TextView, and 5 and 6 empty it. Page 8 leaves it as it is.
        switch (currentPage){
            case 1:
                titleView.setText(appContext.getString(R.string.sleep_watch_knowledge_title1));
                // With a null parent, the layout params on the item's root are not applied;
                // addView gives the child the container's default params.
                View view1 = LayoutInflater.from(appContext).inflate(R.layout.diolog_knowledge_item1, null, false);
                contentLayout.removeAllViews();
                contentLayout.addView(view1);
                contentView.setText(appContext.getString(R.string.sleep_watch_knowledge2));
                break;
            case 2:
                titleView.setText(appContext.getString(R.string.sleep_watch_knowledge_title2));
                contentView.setText(appContext.getString(R.string.sleep_watch_knowledge1));
                View view2 = LayoutInflater.from(appContext).inflate(R.layout.diolog_knowledge_item2, null, false);
                contentLayout.removeAllViews();
                contentLayout.addView(view2);
                break;
            case 3:
                titleView.setText(appContext.getString(R.string.sleep_watch_knowledge_title3));
                contentView.setText(appContext.getString(R.string.sleep_watch_knowledge3));
                addNoteView(appContext.getString(R.string.sleep_watch_knowledge_ox8));
                break;
            case 4:
                titleView.setText(appContext.getString(R.string.sleep_watch_knowledge_title4));
                View view3 = LayoutInflater.from(appContext).inflate(R.layout.diolog_knowledge_item3, null, false);
                contentLayout.removeAllViews();
                contentLayout.addView(view3);
                contentView.setText(appContext.getString(R.string.sleep_watch_knowledge4));
                break;
            case 5:
                contentLayout.removeAllViews();
                titleView.setText(appContext.getString(R.string.sleep_watch_knowledge_title5));
                contentView.setText(appContext.getString(R.string.sleep_watch_knowledge5));
                break;
            case 6:
                contentLayout.removeAllViews();
                titleView.setText(appContext.getString(R.string.sleep_watch_knowledge_title6));
                contentView.setText(appContext.getString(R.string.sleep_watch_knowledge6));
                break;
            case 7:
                titleView.setText(appContext.getString(R.string.sleep_watch_knowledge_title7));
                contentView.setText(appContext.getString(R.string.sleep_watch_knowledge7));
                addNoteView(appContext.getString(R.string.sleep_watch_knowledge_ox8));
                break;
            case 8:
                // Page 8 sets fixed text directly rather than from string resources.
                titleView.setText("健康用法");
                contentView.setText("每日早晚喷洗左右鼻孔各 1 次，每天共4次。");
                break;
            case 9:
                // Page 9 hides the title and the container and pads the body 50 px on the right.
                // No other page restores these settings, so a dialog reused after page 9 keeps
                // them.
                titleView.setVisibility(View.GONE);
                contentView.setPadding(0,0,50,0);
                contentView.setText("小于15s将不保存记录。");
                contentLayout.setVisibility(View.GONE);
                break;
        }
    }

    public SleepKnowledgeDialog(Context context) {
        // Uses myDialog as the theme and keeps the context for inflating views and resolving
        // strings.
        super(context, R.style.myDialog);
        appContext = context;
    }

    public SleepKnowledgeDialog addNoteView(String note) {
        // Builds a centred 12 sp note in text_999999 that replaces the container's content, and
        // returns this for chaining.
        TextView noteView = new TextView(appContext);
        noteView.setText(note);
        noteView.setGravity(Gravity.CENTER);
        noteView.setTextSize(12);
        noteView.setTextColor(appContext.getColor(R.color.text_999999));
        contentLayout.removeAllViews();
        contentLayout.addView(noteView);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sleep_knowledge);

        contentLayout=(LinearLayout) findViewById(R.id.ll_content);
        titleView= (TextView) findViewById(R.id.tvTitle);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        contentView = (TextView) findViewById(R.id.tv_text);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses; the dialog keeps its views and page state for a later
                // show.
                dismiss();
            }
        });
    }
}
