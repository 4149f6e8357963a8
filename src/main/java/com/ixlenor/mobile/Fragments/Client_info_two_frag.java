/*
 * Lists this device's client products. onCreateView builds a PackageGridAdapterMobile over the
 * arrayList field, attaches it to the ListView and sends the client info request through the
 * shared Volley queue. The reply empties arrayList, adds one PackageGridClass per entry of
 * products.product and notifies the adapter, so the rows follow whatever the latest reply held.
 */
package com.ixlenor.mobile.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Adapter.PackageGridAdapterMobile;
import com.ixlenor.mobile.Classes.PackageGridClass;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Client_info_two_frag extends Fragment {

    ListView packagelist;
/**
 * Instance field that outlives the view; each new view gets a new adapter over this same list, and
 * only the reply callback changes its contents.
 */
public ArrayList<PackageGridClass> arrayList=new ArrayList<PackageGridClass>();
PackageGridAdapterMobile packageGridAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        packageGridAdapter = new PackageGridAdapterMobile(arrayList,getActivity());
        View v = inflater.inflate(R.layout.client_info_two_mob, container, false);
        packagelist = v.findViewById(R.id.packagelist);
        packagelist.setAdapter(packageGridAdapter);
        parser_client_info();


        return v;


    }









    private void parser_client_info() {




        // The same getclientinfo feed as the profile tab, keyed by the device MAC; only its
        // "products" part is turned into rows here.
        String	filterurl = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getclientinfo&responsetype=json&mac="+Utilities.getmacaddress(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.GET, filterurl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("adapter", response.toString());
                        try
                        {
                            JSONObject jsonObj = new JSONObject(response.toString());
                            jsonObj.getJSONObject("client");
                            JSONObject jsonObjectpackage = jsonObj.getJSONObject("products");
                            // A missing "products" object or a "product" value that is not an
                            // array throws here, before the list is cleared, so the old rows stay.
                            JSONArray productarray = jsonObjectpackage.getJSONArray("product");
                            // The list outlives the view, so a recreated view's request lists
                            // the products afresh rather than again.
                            arrayList.clear();

                                for (int i = 0; i <productarray.length(); i++)
                                {
                                    // Each product has its own try, so one entry missing a key is
                                    // left out while the rest are still added; the partly filled
                                    // object is dropped because add comes last.
                                    try{
                                   PackageGridClass obj=new PackageGridClass();

                                        // Name and group are joined with a slash, so "Basic" in
                                        // group "Sports" shows as "Basic/Sports".
                                        obj.setPackage_name(productarray.getJSONObject(i).getString("name")+"/"+productarray.getJSONObject(i).getString("groupname"));
                                        obj.setReg_date(productarray.getJSONObject(i).getString("regdate"));
                                       obj.setNext_due_date(productarray.getJSONObject(i).getString("nextduedate"));
                                       obj.setBilling_cycle(productarray.getJSONObject(i).getString("billingcycle"));
                                        arrayList.add(obj);



                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    // Runs after every entry, added or skipped; with an empty
                                    // product array the loop never runs, so the cleared list is
                                    // not announced to the adapter here.
                                    packageGridAdapter.notifyDataSetChanged();


                                }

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
                // Errors are only logged; the list keeps its previous rows.
                VolleyLog.d("adapter", "Error: " + error.getMessage());


            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

}
