/*
 * Edits the user's nickname. The current name arrives in the "name" extra, and tapping the
 * toolbar's 完成 button returns the field text as "result_name" with RESULT_OK and closes the
 * screen. No validation happens, so an empty field comes back as an empty string.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;

public class UserNameEditActivity extends TbbBaseBarActivity {

    @BindView(R.id.et_username)
    SearchEditText etUsername;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name_edit);
        setDefaultToolbar("修改昵称", true);
        // The listener reads etUsername only when clicked, and by then ButterKnife.bind below has
        // filled the field, so registering it before binding works.
        addTextRightButton("完成", Color.parseColor("#FF3936"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("result_name", etUsername.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ButterKnife.bind(this);

        String name = getIntent().getStringExtra("name");
        etUsername.setText(name);
        // Places the cursor after the existing text; for example, "Tom" puts it at position 3.
        etUsername.setSelection(name.length());

    }

}
