/*
 * Shows a grid of categories inside a dialog and reports the one the user taps. The constructor
 * builds the layout and then posts a getMoreCategoryList request right away. Only a successful,
 * non-null reply replaces the category list and binds it to the grid, so the grid stays empty
 * until then. Tapping a cell hands that category to the registered callback and closes the dialog,
 * while the close button only dismisses it.
 */
package com.stock.talk.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.stock.talk.Model.category.CategoryInfo;
import com.stock.talk.Model.category.CategoryResultDO;
import com.stock.talk.R;
import com.stock.talk.adapter.MenuAdapter;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.List;
import java.util.Map;

public class AllMenuDialog extends Dialog implements View.OnClickListener{

    /**
     * Optional; when it is null, tapping a category still closes the dialog but no callback is
     * told.
     */
    private onItemClick listener;

    private GridView gview;
    /**
     * Starts empty and is replaced, not appended to, by each successful reply; the item click
     * handler reads positions from it.
     */
    private List<CategoryInfo> lists = Lists.newArrayList();
    public void setListener(onItemClick listener){
        this.listener = listener;
    }

    public AllMenuDialog(Context context) {
        super(context, R.style.menuDialog);
        init();

        // Runs after init so that gview already exists when the reply calls UpdateView.
        RequestData();
    }


    private void init(){
        setContentView(R.layout.dialog_all_menu);

        findViewById(R.id.CloseBtn).setOnClickListener(this);

        gview = (GridView)findViewById(R.id.View);
    }


    private int[] ids = new int[0];

    private void UpdateView(){
        gview.setAdapter(new MenuAdapter(getContext(), lists));

        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lists, which is the same list handed to the adapter, so the two
                // must stay in step.
                CategoryInfo info = lists.get(position);

                if(listener != null)
                    listener.onItemClick(info);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.CloseBtn){
            dismiss();
        }
    }


    private void RequestData(){
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd","getMoreCategoryList");

        AsyncClient.Post()
                .setContext(getContext())
                .setReturnClass(CategoryResultDO.class)
                .setParams(params)
                .execute(new AsyncResponseHandler<CategoryResultDO>() {
                    @Override
                    public void onResult(boolean success, CategoryResultDO data, ResponseError error) {
                        if(success && data != null){
                            lists = data.getCategoryList();
                            UpdateView();
                        }
                    }
                });
    }
    public interface onItemClick{
        void onItemClick(CategoryInfo category);
    }
}
