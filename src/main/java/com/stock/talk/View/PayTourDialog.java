/*
 * Dialog for entering a count of chips. Three preset buttons fill the text box with 2, 5 or 10, or
 * the user can type a number. Submit checks the value before passing it to the listener and
 * closing.
 */
package com.stock.talk.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.stock.talk.R;

public class PayTourDialog extends Dialog implements View.OnClickListener{
    private onChooseListener listener;

    public void setListener(onChooseListener listener) {
        this.listener = listener;
    }

    public PayTourDialog(Context context) {
        super(context, R.style.menuDialog);
        init();
    }
    private void init(){
        setContentView(R.layout.pay_tour_layout);

        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.CancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.SubmitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = ((EditText)findViewById(R.id.Edit)).getText().toString();

                // An empty box shows a prompt and keeps the dialog open.
                if(Strings.isNullOrEmpty(num)){
                    Toast.makeText(getContext(), "请输入筹码个数", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Integer.valueOf throws for text that is not an int, such as "abc" or
                // "99999999999"; that case only prints the stack trace and returns, so no prompt
                // appears and the dialog stays open. A value such as "0" or "-3" parses and gets
                // the minimum-one prompt instead.
                try {
                    if (Integer.valueOf(num) < 1) {
                        Toast.makeText(getContext(), "个数不少于1个", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }

                // Reaching here means num parsed and is at least 1, so parsing it again cannot
                // fail.
                onChoose(Integer.parseInt(num));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Presets only fill the box; the user still has to press Submit.
        if(v.getId() == R.id.btn1){
            ((EditText)findViewById(R.id.Edit)).setText("2");
        }else if(v.getId() == R.id.btn2){
            ((EditText)findViewById(R.id.Edit)).setText("5");
        }else if(v.getId() == R.id.btn3){
            ((EditText)findViewById(R.id.Edit)).setText("10");
        }
    }


    /**
     * The listener is optional; the dialog closes after a valid submit either way.
     */
    private void onChoose(int value){
        if(listener != null)
            listener.onChoose(value);

        dismiss();
    }

    public interface onChooseListener{
        void onChoose(int value);
    }
}
