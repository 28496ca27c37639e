/*
 * Sends a message from the user to the class. The send button first checks that the message has
 * text. It then posts the text with the static OMConstants.MobileNumber as user_name. The field is
 * cleared only after AppController accepts the server's answer.
 */
package com.lorbemex.omclasses;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.lorbemex.omclasses.controller.AppController;
import com.lorbemex.omclasses.helper.OMCommonData;
import com.lorbemex.omclasses.helper.OMConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the class a message with the signed-in mobile number.
 */
public class OMWriteToUsActivity extends AppCompatActivity {
    Context context = this;
    /**
     * Read both when checking and when sending. The send path reads it again, so the text posted
     * is whatever is in the field at that moment.
     */
    EditText edtMessage;
    String url_write_to_us = OMConstants.HOST_URL + "write_to_us";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omwrite_to_us);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        edtMessage = (EditText) findViewById(R.id.edtMessage);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trim rejects input that is only whitespace. Focus and an inline error then
                // point the user to the field, and nothing is sent.
                if (edtMessage.getText().toString().trim().equals("")) {
                    edtMessage.requestFocus();
                    edtMessage.setError("Enter Message");
                } else {
                    try {
                        sendMessage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void sendMessage() throws JSONException {
        JSONObject j = new JSONObject();
        j.put("user_name", OMConstants.MobileNumber);
        // Sent untrimmed, so leading and trailing spaces reach the server as typed.
        j.put("message", edtMessage.getText().toString());
        AppController.getInstance().postJson(context, url_write_to_us, j, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A rejected answer or network error never reaches here, so the typed text stays
                // in the field for another try.
                edtMessage.setText("");
                OMCommonData.showSuccessAlertMessage(context, "Your message has been sent.");
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
