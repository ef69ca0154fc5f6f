/*
 * Dialog for editing a title prefilled from the constructor. OK hands the caller's id and the
 * non-empty text to the OninputListener, hides the keyboard and dismisses. Cancel only hides the
 * keyboard and dismisses.
 */
package com.evratec.calc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class titleDialog extends Dialog implements android.view.View.OnClickListener{
	
	public interface OninputListener {
        public void inputText(String id,String title);
    }
	
	Context ct;
	EditText edit1;
	Button ok, cancel;
	private OninputListener mListener;	
	/**
	 * getContext() works in this field initializer because initializers run after super(context)
	 * returns.
	 */
	InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	String title;
	String id;
	public titleDialog(Context context, OninputListener listener,String id,String tile) {
		super(context);
		this.ct = context;
		this.mListener = listener;
		this.title = tile;
		this.id=id;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_input);
		
		this.edit1 = (EditText) findViewById(R.id.groupTitle);
		this.edit1.setText(title);
		this.ok = (Button)findViewById(R.id.Btn_OK);
		this.cancel = (Button)findViewById(R.id.Btn_Cancle);
		
		this.ok.setOnClickListener(this);
		this.cancel.setOnClickListener(this);
		
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Btn_OK:
				// Only an exactly empty string is rejected: a single space passes and is sent to
				// the listener; on rejection a toast shows and the dialog stays open.
				if ("".equals(edit1.getText().toString())) {			
					Toast.makeText(ct, "제목을 넣으세요", Toast.LENGTH_LONG).show();
				} else {
					this.mListener.inputText(id,edit1.getText().toString());				
					imm.hideSoftInputFromWindow(edit1.getWindowToken(), 0);										
					dismiss();
				}
			break;
				  
			case R.id.Btn_Cancle:
				imm.hideSoftInputFromWindow(edit1.getWindowToken(), 0);										
				dismiss();
				break;
		}
	}
	
}
