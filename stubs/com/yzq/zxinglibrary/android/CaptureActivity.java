// Stand-in for the zxing capture library (com.yzq.zxinglibrary), written from the app's calls: instead of reading a
// code through the camera, the user types the code's text and confirms; it comes back as the "codedContent" extra.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", code.getText().toString()));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(code);
        layout.addView(done);
        setContentView(layout);
    }
}
