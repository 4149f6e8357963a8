/*
 * Shows this device's client profile on a card. onCreateView binds paired label and value
 * TextViews, gives them one asset font, then calls parser_client_info. That method hides the card
 * behind a progress bar and sends a GET for the client info feed through the shared Volley queue.
 * The reply, delivered on the main thread, reveals the card, stores the raw body in the static
 * clientinforesult and writes values from its "client" object into the views ending in dt; the
 * other views keep their layout text.
 */
package com.ixlenor.mobile.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class Client_info_one_frag extends Fragment
{


    TextView name,namedt,address,addressdt,state,statedt,postalcode,postalcodedt,country,countrydt,lastlogin,lastlogindt,email,emaildt;
    /**
     * Shared by every instance; holds the latest raw reply body, written before parsing, so it
     * keeps the text even when the JSON is malformed, and stays empty until a reply arrives.
     */
    public static String clientinforesult="";
    ProgressBar cardprog;
    CardView card_view;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);



    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The false flag leaves attaching to the fragment manager; container only supplies layout
        // parameters.
        View v = inflater.inflate(R.layout.client_info_one_mob, container, false);


        name = v.findViewById(R.id.name);

        namedt = v.findViewById(R.id.namedt);
        email = v.findViewById(R.id.email);

        emaildt = v.findViewById(R.id.emaildt);

        address = v.findViewById(R.id.address);

        addressdt = v.findViewById(R.id.addressdt);
        state = v.findViewById(R.id.state);

        statedt = v.findViewById(R.id.statedt);
        postalcode = v.findViewById(R.id.postalcode);

        postalcodedt = v.findViewById(R.id.postalcodedt);
        country = v.findViewById(R.id.country);

        countrydt = v.findViewById(R.id.countrydt);
        lastlogin = v.findViewById(R.id.lastlogin);

        lastlogindt = v.findViewById(R.id.lastlogindt);

          cardprog = v.findViewById(R.id.cardprog);
        card_view = v.findViewById(R.id.card_view);




        // Loaded from the app's assets on every view creation; a missing font file makes this call
        // throw and the view is never built.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "opensanssemibold.ttf");
        name.setTypeface(tf);
        namedt.setTypeface(tf);
        email.setTypeface(tf);
        emaildt.setTypeface(tf);
        address.setTypeface(tf);
        addressdt.setTypeface(tf);
        state.setTypeface(tf);
        statedt.setTypeface(tf);
        postalcode.setTypeface(tf);
        postalcodedt.setTypeface(tf);
        country.setTypeface(tf);
        countrydt.setTypeface(tf);
        lastlogin.setTypeface(tf);
        lastlogindt.setTypeface(tf);



        // Must come after the views are bound, since both callbacks write to cardprog, card_view
        // and the dt views.
        parser_client_info();

        return v;
    }




    private void parser_client_info()
    {
        cardprog.setVisibility(View.VISIBLE);
        card_view.setVisibility(View.GONE);
        String	filterurl = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getclientinfo&responsetype=json&mac="+Utilities.getmacaddress(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.GET, filterurl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("ClientInfofrag", response.toString());
                        // The card is shown before parsing, so a reply that is not valid JSON
                        // still reveals it with the dt views unchanged.
                        cardprog.setVisibility(View.GONE);
                        card_view.setVisibility(View.VISIBLE);
                       clientinforesult=response.toString();
                        try
                        {
                            JSONObject jsonObj = new JSONObject(response.toString());
                            JSONObject jsonObjclient = jsonObj.getJSONObject("client");

                           // Keys are read in order and each getString throws on a missing key, so
                           // a reply without "fullstate" still fills name, email and address but
                           // leaves state, postcode, country and last login as they were.
                           namedt.setText( jsonObjclient.getString("fullname"));
                            emaildt.setText( jsonObjclient.getString("email"));
                            // The two address lines are joined by one space, so "12 Main St" and
                            // "" give "12 Main St " with a trailing space.
                            addressdt.setText( jsonObjclient.getString("address1") +" "+jsonObjclient.getString("address2"));
                            statedt.setText( jsonObjclient.getString("fullstate"));
                            postalcodedt.setText( jsonObjclient.getString("postcode"));
                            countrydt.setText( jsonObjclient.getString("countryname"));
                            // Parsed as HTML, so tags and entities in the login text are rendered
                            // rather than shown literally.
                            lastlogindt.setText(Html.fromHtml( jsonObjclient.getString("lastlogin")));

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                VolleyLog.d("ClientInfofrag", "Error: " + error.getMessage());
                // Only the progress bar is hidden; the card stays gone, so a failed request leaves
                // nothing on screen.
                cardprog.setVisibility(View.GONE);


            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

}
