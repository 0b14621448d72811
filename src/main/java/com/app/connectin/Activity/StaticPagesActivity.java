/*
 * Lists the CMS pages the server returns for the saved language. onCreate sets up the toolbar and
 * the RecyclerView, then requests the pages. The response is appended to the list the adapter
 * holds, followed by a refresh.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.StaticPagesAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.StaticPagesItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.StaticPagesPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class StaticPagesActivity extends BaseActivity {
    public RecyclerView rcStaticPages;
    /**
     * Replaced in init before the adapter is created; the adapter and the response callback share
     * the list assigned there.
     */
    private ArrayList<StaticPagesItems> arrayList=new ArrayList<>();
    private StaticPagesAdapter adapter;
    private SharedPreferences sharedPreferences;
    public LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_pages);
        setupToolbar();
        init();
        serviceCallForGetData();
    }

    private void init(){
        sharedPreferences=getSharedPreferences("Prefs_ConnectIn",MODE_PRIVATE);
        rcStaticPages=(RecyclerView)findViewById(R.id.sp_rc);
        // This list instance is handed to the adapter below, and serviceCallForGetData appends to
        // it, so it must not be reassigned after this point.
        arrayList=new ArrayList<>();
        rcStaticPages.setLayoutManager(new LinearLayoutManager(this));
        adapter=new StaticPagesAdapter(this,arrayList);
        rcStaticPages.setAdapter(adapter);
    }

    /**
     * The back arrow in the toolbar closes this screen.
     */
    private void setupToolbar(){
        Toolbar toolbar=(Toolbar)findViewById(R.id.sp_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends the CMS action and the saved language id, which is null if none is stored.
     */
    private void serviceCallForGetData(){
        String url= ServiceURLs.BASE_STRING+ServiceURLs.URL_API_HOME;
        ArrayList<String> paramNames= new ArrayList<>();
        ArrayList<String> paramValues= new ArrayList<>();

        paramNames.add(ServiceURLs.ACTION);
        paramValues.add(getString(R.string.actCMS));

        paramNames.add(ServiceURLs.L_ID);
        paramValues.add(sharedPreferences.getString("language",null));

        new ParseJSON(StaticPagesActivity.this, url, paramNames, paramValues, StaticPagesPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object item) {
                if(isSuccess){
                    StaticPagesPOJO pojo=(StaticPagesPOJO)item;
                    StaticPagesPOJO.StaticPagesPojoItem pojoItem=pojo.getStaticPagesPojoItem();
                    // Pages are appended, not replaced; each call adds to whatever the list
                    // already holds, and notifyDataSetChanged redraws the whole list.
                    arrayList.addAll(pojoItem.getPages());
                    adapter.notifyDataSetChanged();
                }else{
                    // On failure the callback item is the error text, shown briefly as a toast
                    // while the list stays empty.
                    String msg=(String)item;
                    Toast.makeText(StaticPagesActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wraps the base context with ViewPump, as on the splash screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
