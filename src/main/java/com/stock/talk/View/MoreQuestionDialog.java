/*
 * Dialog with a text box for typing a question. Submit passes the text to a callback, while Cancel
 * or a touch outside just closes it.
 */
package com.stock.talk.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.stock.talk.R;

public class MoreQuestionDialog extends Dialog implements View.OnClickListener{

    private RerportDialog.onConfirmClick click;
    public MoreQuestionDialog(Context context) {
        super(context, R.style.menuDialog);
        init();
    }

    private void init(){
        setContentView(R.layout.more_question_layout);

        findViewById(R.id.CancelBtn).setOnClickListener(this);
        findViewById(R.id.SubmitBtn).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.CancelBtn){
            dismiss();
        }else if(v.getId() == R.id.SubmitBtn){
            //如果输入的内容为空
            if(Strings.isNullOrEmpty(((EditText)findViewById(R.id.Edit)).getText().toString())){
                // Empty input shows a prompt and returns early, so the dialog stays open and no
                // callback fires.
                Toast.makeText(getContext(), "填写问题信息", Toast.LENGTH_SHORT).show();
                return;
            }
            if(click != null){
                // The text is read again at submit time. The callback is the report dialog's
                // onConfirmClick type, so one handler object can serve both dialogs.
                click.onSumit(((EditText)findViewById(R.id.Edit)).getText().toString());
            }
            dismiss();
        }
    }

    public void setClick(RerportDialog.onConfirmClick click){
        this.click = click;
    }

    public interface onConfirmClick{
        void onSumit(String content);
    }
}
