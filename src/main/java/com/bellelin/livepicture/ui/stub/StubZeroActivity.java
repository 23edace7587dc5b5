/*
 * An activity that only shows the activity_stub_zero layout when created, with no other state.
 */
package com.bellelin.livepicture.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.bellelin.livepicture.R;

public class StubZeroActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stub_zero);}
}
