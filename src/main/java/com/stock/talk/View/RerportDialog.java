/*
 * Dialog for typing a report reason. Submit passes non-empty text to the onConfirmClick callback
 * and closes, while Cancel or a touch outside just closes.
 */
package com.stock.talk.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.stock.talk.R;

public class RerportDialog extends Dialog implements View.OnClickListener{

    private onConfirmClick click;
    public RerportDialog(Context context) {
        super(context, R.style.menuDialog);
        init();
    }

    private void init(){
        setContentView(R.layout.report_dialog_layout);

        findViewById(R.id.CancelBtn).setOnClickListener(this);
        findViewById(R.id.SubmitBtn).setOnClickListener(this);
        // A tap outside the dialog dismisses it without calling the callback.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.CancelBtn){
            dismiss();
        }else if(v.getId() == R.id.SubmitBtn){
            //如果输入的内容为空
            if(Strings.isNullOrEmpty(((EditText)findViewById(R.id.Edit)).getText().toString())){
                // Empty text shows a prompt and returns, so the dialog stays open and no callback
                // fires.
                Toast.makeText(getContext(), "请输入举报原因", Toast.LENGTH_SHORT).show();
                return;
            }
            if(click != null){
                click.onSumit(((EditText)findViewById(R.id.Edit)).getText().toString());
            }
            dismiss();
        }
    }

    public void setClick(onConfirmClick click){
        this.click = click;
    }

    /**
     * The question dialog also uses this as its submit callback, so changing the signature affects
     * both dialogs.
     */
    public interface onConfirmClick{
        void onSumit(String content);
    }
}
