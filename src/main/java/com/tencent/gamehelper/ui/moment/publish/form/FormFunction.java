/*
 * Bar of three buttons under a form that moves that form up or down or deletes it. BaseForm
 * creates it, passes itself through setForm and forwards the publish context. Each click looks up
 * which button was pressed and hands the owning form to the form callback taken from that context;
 * with no listener or no form a click does nothing.
 */
package com.tencent.gamehelper.ui.moment.publish.form;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.publish.PublishParams;

/**
 * form的上下移动和删除功能条
 *
 */
public class FormFunction extends LinearLayout {

    private PublishParams publishContext;
    private BaseForm form;
    /**
     * Set from the context's form callback in setPublishContext, and null before then or when the
     * context is null.
     */
    private FormActionListener listener;

    private Context context;
    public FormFunction(Context context) {
        this(context, null);
    }

    public FormFunction(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormFunction(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the buttons into this bar and routes all three through one shared listener.
     */
    private void initViews(){
        inflate(context, R.layout.form_function, this);
        findViewById(R.id.function_move_up).setOnClickListener(clickListener);
        findViewById(R.id.function_move_down).setOnClickListener(clickListener);
        findViewById(R.id.function_del).setOnClickListener(clickListener);
        setBackgroundResource(R.drawable.bottom_radius_with_stroke_gray_bg);
    }

    public void setPublishContext(PublishParams publishContext) {
        this.publishContext = publishContext;
        // A null context also clears the listener, which turns the buttons into no-ops.
        listener = publishContext != null? publishContext.formCallback : null;
    }

    /**
     * Called by BaseForm when it creates the bar; this is the form given to the listener.
     */
    public void setForm(BaseForm form) {
        this.form = form;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Chooses the listener call by the clicked view's id; ids other than the three buttons
            // are ignored.
            if(viewId == R.id.function_move_down){
                if(listener != null && form != null){
                    listener.onMoveDown(form);
                }
            }else if(viewId == R.id.function_move_up){
                if(listener != null && form != null){
                    listener.onMoveUp(form);
                }
            }else if(viewId == R.id.function_del){
                if(listener != null && form != null){
                    listener.onDelete(form);
                }
            }
        }
    } ;

    /**
     * 上移form、下移form、删除form
     *
     */
    public interface FormActionListener {
        public void onMoveUp(BaseForm form);
        public void onMoveDown(BaseForm form);
        public void onDelete(BaseForm form);
    }

}
