/*
 * Registers this device with a server and then authenticates it, using one of five methods:
 * activation code, voucher, email and password, username and password, or trial. onCreate starts
 * an asynchronous update check and wires clickable layouts that open full-screen input dialogs.
 * Each dialog validates its fields and calls register, which POSTs a JSON body to a URL chosen by
 * the method type; a successful result leads on to authenticate. A successful authenticate GET
 * stores the "reg" flag in the "app_data" preferences and opens MainActivityFinger, while a
 * failure clears it. The fcmToken field is shared state, read into every request URL and written
 * by both register and authenticate.
 */
package com.ixlenor.mobile.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen for device login; a stored "reg" flag of true makes onCreate re-authenticate
 * without any user input.
 */
public class LoginScreen extends AppCompatActivity {
    EditText username;
    EditText password;
    TextView title;
    TextView register;
    LinearLayout loginlay;
    LinearLayout card_viewpass;
    View divderid;
    Button login_button;
    private static final String TAG = "LoginScreen";
    RadioGroup radioGroup;
    /**
     * Sent as the fcmdeviceid query value in every register and authenticate URL; it starts empty
     * and is overwritten by register and by the completion listener in authenticate.
     */
    String fcmToken = "";
    /**
     * Each layout opens a login dialog, except the trial one, which registers at once;
     * checkupdateFirst shows or hides the trial layout from the server response.
     */
    ConstraintLayout constraintLayoutActivation, constraintLayoutVoucher, constraintLayoutEmail, constraintLayoutUserName, constraintLayoutTrial;
            TextView txtRegisterNow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_screen);

        constraintLayoutActivation = (ConstraintLayout)findViewById(R.id.constraintLayoutActivation);
        constraintLayoutVoucher = (ConstraintLayout)findViewById(R.id.constraintLayoutVoucher);
        constraintLayoutEmail = (ConstraintLayout)findViewById(R.id.constraintLayoutEmail);
        constraintLayoutUserName = (ConstraintLayout)findViewById(R.id.constraintLayoutUserName);
        txtRegisterNow = (TextView)findViewById(R.id.txtRegisterNow);
        constraintLayoutTrial = (ConstraintLayout)findViewById(R.id.constraintLayoutTrial);

        // Firebase is initialised here, before register or authenticate call FirebaseInstanceId.
        FirebaseApp.initializeApp(this);
        // fcmToken still holds its initial empty value at this point, so this logs an empty token.
        Log.d(TAG ,"current device tocken--"+fcmToken);
        getSupportActionBar().hide();
        // Returns at once because the request is queued; its response may later change trial
        // visibility or put the update prompt over this screen.
        checkupdateFirst("","");

        Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");

        showloginlay();

        // Opens the register page. The screen's link and the links in the email and username
        // dialogs share it.
        final View.OnClickListener openRegisterPage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse(Utilities.getregisterurl());
                Intent getwebpage = new Intent(Intent.ACTION_VIEW,webpage);
                startActivity(getwebpage);
            }
        };
        txtRegisterNow.setOnClickListener(openRegisterPage);

        // A device that authenticated before is asked about again, and goes on if still accepted.
        if (getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("reg", false)) {
            authenticate("", "");
        }

        // Each tap builds a new Dialog, so repeated taps stack fresh dialogs with empty fields.
        constraintLayoutActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear focus from the currently focused view
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    view1.clearFocus();
                }

                final Dialog dialog = new Dialog(LoginScreen.this);
                // requestWindowFeature must run before setContentView, or the platform throws when
                // the window feature is requested.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_activation_login);
                dialog.setTitle("Custom Alert Dialog");
                Button loginButton = dialog.findViewById(R.id.buttonLogin);
                EditText edtActivation = dialog.findViewById(R.id.edtActivation);

                dialog.show();
                // Window size is set after show() so the dialog fills the whole screen instead of
                // wrapping its content.
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // isEmpty trims first, so a code of only spaces, for example "   ", counts
                        // as empty and is rejected.
                        if(isEmpty(edtActivation)) {
                            edtActivation.setError("Activation Code cannot be empty");
                        } else {
                            // The code goes in register's username parameter with an empty
                            // password; the "code" type selects the branch that sends it under the
                            // "code" key.
                            register(edtActivation.getText().toString(), "", "code");
                        }
                    }
                });
            }
        });


        constraintLayoutVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // clear focus from the currently focused view
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    view1.clearFocus();
                }

                final Dialog dialog = new Dialog(LoginScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_voucher_login);
                dialog.setTitle("Custom Alert Dialog");
                Button loginButton = dialog.findViewById(R.id.buttonLogin);
                EditText edtVoucher = dialog.findViewById(R.id.edtVoucher);

                dialog.show();
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(isEmpty(edtVoucher)) {
                            edtVoucher.setError("Voucher Code cannot be empty");
                        } else {
                            // Same path as the activation dialog, but the "voucher" type sends the
                            // text under the "voucher" key.
                            register(edtVoucher.getText().toString(), "", "voucher");
                        }
                    }
                });
            }
        });

        constraintLayoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // clear focus from the currently focused view
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    view1.clearFocus();
                }

                final Dialog dialog = new Dialog(LoginScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_email_login);
                dialog.setTitle("Custom Alert Dialog");
                Button loginButton = dialog.findViewById(R.id.buttonLogin);
                EditText edtEmail = dialog.findViewById(R.id.edtEmail);
                EditText edtPassword = dialog.findViewById(R.id.edtPassword);
                TextView txtRegisterNow = dialog.findViewById(R.id.txtRegisterNow);

                dialog.show();
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                // Shares the listener built earlier in onCreate, so this link opens the same
                // register page as the screen's own link.
                txtRegisterNow.setOnClickListener(openRegisterPage);

                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Fields are checked in order, so when both are blank only the email field
                        // shows an error until it is filled.
                        if(isEmpty(edtEmail)) {
                            edtEmail.setError("Email cannot be empty");
                        } else if(isEmpty(edtPassword)) {
                            edtPassword.setError("Password cannot be empty");
                        } else {
                            // The email travels in register's username parameter; the "email"
                            // branch there puts it under the "email" key.
                            register(edtEmail.getText().toString(), edtPassword.getText().toString(), "email");
                        }

                    }
                });
            }
        });

        constraintLayoutUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear focus from the currently focused view
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    view1.clearFocus();
                }

                final Dialog dialog = new Dialog(LoginScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_user_name_login);
                dialog.setTitle("Custom Alert Dialog");
                Button loginButton = dialog.findViewById(R.id.buttonLogin);
                EditText edtUserName = dialog.findViewById(R.id.edtUserName);
                EditText edtPassword = dialog.findViewById(R.id.edtPassword);
                TextView txtRegisterNow = dialog.findViewById(R.id.txtRegisterNow);

                dialog.show();
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                txtRegisterNow.setOnClickListener(openRegisterPage);

                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(isEmpty(edtUserName)) {
                            edtUserName.setError("Username cannot be empty");
                        } else if(isEmpty(edtPassword)) {
                            edtPassword.setError("Password cannot be empty");
                        } else {
                            // Username and password go to the "username" branch, which sends them
                            // under "username" and "password".
                            register(edtUserName.getText().toString(), edtPassword.getText().toString(), "username");
                        }
                    }
                });
            }
        });

        constraintLayoutTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trial skips any dialog; register sends an empty JSON body for this type.
                register("", "", "trial");

            }
        });
    }

    /**
     * True when the trimmed text has no characters; a length is never negative, so the test
     * matches length zero.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() <= 0;
    }

    /**
     * Returns whether PackageManager reports FEATURE_TOUCHSCREEN, printing a line to standard
     * output in either case.
     */
    public boolean hastouch(){
        boolean touchstate;
        PackageManager manager = this.getPackageManager();
        // FEATURE_TOUCHSCREEN will test for all devices with touch screens.
        if(manager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)){
            touchstate = true;
            System.out.println("device has telephony screen");
        }
        else{
            touchstate = false;
            System.out.println("device doest not have touch screen");
        }
        return touchstate;
    }
    /**
     * Builds a type-specific register URL and JSON body, shows a progress dialog, and POSTs
     * through the shared Volley queue. The username parameter carries the code, voucher, email or
     * username, depending on type. A type outside the five cases leaves both the URL and the body
     * empty.
     */
    private void register(final String username, final String password, final String type){

        try {
            // If fetching the token throws, or no token has been made yet (null), fcmToken keeps
            // its previous value, which starts as the empty string.
            String token = FirebaseInstanceId.getInstance().getToken();
            if (token != null) fcmToken = token;
        } catch(Exception e){
            Log.d("register","register exception 01 "+e);
        }

        // jsonBody stays empty for "trial", so that request posts {}.
        String register_url="";
        JSONObject jsonBody = new JSONObject();
        switch (type) {
            case "username":
                register_url = "https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(getApplicationContext()) + "/device/register/username?fcmdeviceid=" + fcmToken + "&type="+Utilities.getType(this);
                 try {
                     // org.json put throws only for a null key or a non-finite number, so with
                     // fixed string keys these catches are not reached in practice.
                     jsonBody.put("username", username);
                     jsonBody.put("password", password);

                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
                break;
            case "email":
                register_url = "https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(getApplicationContext()) + "/device/register/email?fcmdeviceid=" + fcmToken + "&type="+Utilities.getType(this);
                try {
                    // The username parameter holds the email here, posted under the "email" key.
                    jsonBody.put("email", username);
                    jsonBody.put("password", password);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "voucher":
                register_url = "https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(getApplicationContext()) + "/device/register/voucher?fcmdeviceid=" + fcmToken + "&type="+Utilities.getType(this);
                try {
                    jsonBody.put("voucher", username);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "code":
                register_url = "https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(getApplicationContext()) + "/device/register/code?fcmdeviceid=" + fcmToken + "&type="+Utilities.getType(this);
                try {
                    jsonBody.put("code", username);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "trial":
                register_url = "https://" + Utilities.getdomain() + "/api/v2/" + Utilities.getmacaddress(getApplicationContext()) + "/device/register/trial?fcmdeviceid=" + fcmToken + "&type="+Utilities.getType(this);
                break;
        }

        Log.d("register","register url "+register_url);

        // Shown before the request is queued, and dismissed in both the response and error
        // listeners.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Registering Device...");
        pDialog.show();
        final String finalRegister_url = register_url;
        JsonObjectRequest sr = new JsonObjectRequest(Request.Method.POST, finalRegister_url,jsonBody,

                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("LoginScreen", response.toString());
                        Log.d("StringRequest", "StringRequest response "+response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // contains matches "success" anywhere in the result string, whereas
                            // authenticate requires an exact case-insensitive match. A missing
                            // "result" key throws JSONException, so no toast is shown and the flag
                            // is left as is.
                            if(jsonObject.getString("result").contains("success")) {
                                // Goes on to the GET authenticate request; the credentials passed
                                // here are not part of that request.
                                authenticate(username, password);
                            }
                            else{

                                // If "message" is missing, getString throws before revokereg and
                                // showloginlay run, and the catch below only logs it.
                                Toast.makeText(getApplicationContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                                revokereg();
                                showloginlay();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("JSONException","JSONException error " + e);
                        }
                        // Reached even after a JSONException, because that is caught above, so the
                        // dialog closes for any malformed body.
                        pDialog.dismiss();
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Volley", "Volley error " + error.getMessage());
                        VolleyLog.d("LoginScreen", "Error: " + error.getMessage());
                        // On a network or HTTP error the dialog is closed, but the "reg" flag is
                        // left unchanged and no message is shown.
                        pDialog.dismiss();
                    }
                }
        );

        // Initial timeout 500000 ms with one retry. With the default backoff multiplier of 1, the
        // retry waits 500000 + 500000 × 1 = 1000000 ms, so a POST can be sent twice.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, 1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Clears every cached entry in the shared queue's cache, not only entries for this URL.
        AppController.getInstance().getRequestQueue().getCache().clear();
        // The tag lets the queue cancel this request by name.
        AppController.getInstance().addToRequestQueue(sr,"string_req");

    }

    /**
     * commit writes synchronously, so the flag is on disk before authenticate starts
     * MainActivityFinger; the next onCreate then re-authenticates on its own.
     */
    private void saveregstate(){
        SharedPreferences sharedpreferences = getSharedPreferences("app_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("reg", true);
        editor.commit();
    }

    /**
     * Setting the flag to false stops onCreate from calling authenticate automatically on later
     * launches.
     */
    public void revokereg(){
        SharedPreferences sharedpreferences = getSharedPreferences("app_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("reg", false);
        editor.commit();
    }

    /**
     * Sends a GET that asks the server whether this device is accepted. The token fetch just below
     * completes asynchronously, so the URL is built from fcmToken as it stands when this method
     * runs, and a newly fetched token is used only by a later register or authenticate call.
     */
    private void authenticate(final String username, final String password){

        try{
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "getInstanceId failed", task.getException());
                                return;
                            }

                            // Get new Instance ID token
                            fcmToken = task.getResult().getToken();
                        }

                    });

        }
        catch(Exception e){
            // fcm deviceId not received!
        }

        Log.d("authenticate","authenticate url ");
        String url = "https://"+Utilities.getdomain()+"/api/v2/"+Utilities.getmacaddress(getApplicationContext())+"/device/authenticate?fcmdeviceid="+fcmToken+"&type="+Utilities.getType(this);
        Log.d("authenticate","authenticate url "+url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("LoginScreen", response.toString());
                        try {
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(response.toString());
                            // The match is exact apart from case, so "SUCCESS" passes but
                            // "success: ok" fails.
                            if(jsonObject.getString("result").equalsIgnoreCase("success")){
                               // Saved before leaving the screen, so the next launch skips the
                               // dialogs and calls authenticate straight away.
                               saveregstate();
                                Utilities.logging("/device/authenticate", "GET", LoginScreen.this);

                                Toast.makeText(getApplicationContext(), "Device Authenticated", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(LoginScreen.this, MainActivityFinger.class));
                                // finish removes the login screen from the back stack; the lines
                                // after it still run, because finish does not end this method.
                                finish();
                                Utilities.updatestbinfo(getApplicationContext(),"Authenticated");

                            }
                            else{
                                showloginlay();
                                Toast.makeText(getApplicationContext(),"Authentication failed",Toast.LENGTH_SHORT).show();
                                // Clearing the flag stops the next launch from retrying
                                // authentication automatically.
                                revokereg();
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or has no "result" key, ends here with no
                            // toast and the flag unchanged.
                            e.printStackTrace();
                        }
                    }
                },


                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("LoginScreen", "Error: " + error.getMessage());
                        // Network and HTTP errors leave the "reg" flag unchanged, so a registered
                        // device tries again on its next launch.
                        showloginlay();
                    }
                }
        );
        // No retry policy is set, so Volley's default policy applies to this request.
        AppController.getInstance().addToRequestQueue(strReq,"authreq");

    }


    private void showloginlay(){
    }

    /**
     * Fetches the update-check URL with MainActivityFinger.CacheRequest and reads two things:
     * "appversioncode", compared with the installed version code, and register.showTrial, which
     * controls whether the trial option is visible.
     */
    void checkupdateFirst(final String username, final String password)
    {

        MainActivityFinger.CacheRequest jsonObjReq = new MainActivityFinger.CacheRequest(Request.Method.GET,
                Utilities.checkupdateurl() ,
                new com.android.volley.Response.Listener<NetworkResponse>() {


                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // convert to string
                            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                            try {

                                Log.d("response ", "response 0001 " + json);
                                JSONObject jObj = new JSONObject(json);
                                String serverappvcode = jObj.getString("appversioncode").toString();
                                // A non-numeric version code throws NumberFormatException, caught
                                // below, so the trial visibility and the update prompt are both
                                // skipped.
                                int appversioncodee = Integer.parseInt(serverappvcode);
                                System.out.println("Version Code in Server" + appversioncodee);
                                // A missing "register" object throws here, before the version
                                // comparison, so no update prompt appears either.
                                JSONObject jsonObject = jObj.getJSONObject("register");
                                int showTrial = jsonObject.getInt("showTrial");
                                // Only 1 shows and 0 hides the trial option; any other value keeps
                                // the visibility set in the layout.
                                if(showTrial == 1)
                                    constraintLayoutTrial.setVisibility(View.VISIBLE);
                                else if(showTrial == 0)
                                    constraintLayoutTrial.setVisibility(View.GONE);
                                // ask for an update when the server has a newer version code
                                if (appversioncodee > Utilities.getApplicationVersionCode(getApplicationContext())) {
                                    // For example a server code of 12 against an installed code of
                                    // 11 shows this prompt; equal or lower codes show nothing.
                                    SweetAlertDialog sweetalertdialog = new SweetAlertDialog(LoginScreen.this, SweetAlertDialog.WARNING_TYPE);
                                    sweetalertdialog.setTitleText("New Update Available")
                                            .setContentText("Please Update the app to continue")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    // finish closes the login screen before the store
                                                    // opens, so returning from the store does not come
                                                    // back here.
                                                    finish();
                                                    sDialog.dismissWithAnimation();
                                                    System.out.println("Version Code is higher in server, Updating app");
                                                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                                    try {
                                                        // The market: scheme opens the Play Store app; if no
                                                        // activity handles it, ActivityNotFoundException
                                                        // falls back to the web listing.
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                    } catch (ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                    }
                                                }
                                            })
                                            .show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("check update parsing error");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    // Errors are ignored, so on failure the trial option keeps its layout
                    // visibility and no update prompt appears.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Queued under the tag "reqgroup", apart from the register and authenticate requests.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "reqgroup");
    }
}
