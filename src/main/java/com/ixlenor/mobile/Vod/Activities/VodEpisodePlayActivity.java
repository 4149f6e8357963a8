/*
 * Shows the detail page for one season of a video-on-demand title. It reads a title, a season
 * position and a feed URL from the launching Intent, fetches the title's JSON with Volley, and
 * builds a VodListItemModel tree of directors, actors, categories, genres, seasons, episodes and
 * files. The response callback then fills the header texts, the cover image and an expandable
 * description, and hands the chosen season's episodes to a horizontal EpisodesListAdapter. The
 * season index is kept in a static field that onCreate writes before it starts the request, and
 * the asynchronous callback reads it later. The More button switches the description between
 * expanded and collapsed.
 */
package com.ixlenor.mobile.Vod.Activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;
import com.ixlenor.mobile.Vod.Adapter.EpisodesListAdapter;
import com.ixlenor.mobile.Vod.Model.ActorsItemModel;
import com.ixlenor.mobile.Vod.Model.CategoryItemModel;
import com.ixlenor.mobile.Vod.Model.DirectorItemModel;
import com.ixlenor.mobile.Vod.Model.EpisodesModel;
import com.ixlenor.mobile.Vod.Model.FilesVodModel;
import com.ixlenor.mobile.Vod.Model.GenreModel;
import com.ixlenor.mobile.Vod.Model.SeasonsModel;
import com.ixlenor.mobile.Vod.Model.VodListItemModel;
import com.ixlenor.mobile.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views are bound in onCreate but get their content only when the network response arrives;
 * until then they show what the layout defines.
 */
public class VodEpisodePlayActivity extends AppCompatActivity {

    Toolbar toolbarVodDetails;
    Button buttonMore;
    ExpandableTextView expandableDescription;
    TextView txtSeasonName,txtTitle, txtMaturityRating,txtVodName, txtDirector, txtActors, txtGenres, txtCount;
    SeekBar seekBar;
    RecyclerView recyclerEpisodes;
    ImageView imgEpisodeCover;
    /**
     * Holds the "url" extra; getVideos appends the type query to it, and it is also passed
     * unchanged to the episode adapter.
     */
    private String feedUrl;
    /**
     * Built fresh on each successful response and left unchanged otherwise; the adapter receives
     * this same model.
     */
    VodListItemModel vodListItemModel;
    /**
     * Static, so one value is shared by every instance of this activity. Each onCreate overwrites
     * it with the "position" extra (0 when absent), and the response callback uses it to index
     * both the seasons list and the episodescount array.
     */
    private static  int position;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VodEpisodePlayActivity.this.finish();
    }

    private int DEFAULT_BUFFER_SEGMENT_SIZE = 3500;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is cleared before setContentView, so the status bar stays visible above the
        // toolbar and setStatusBarColor can recolour it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();
        setContentView(R.layout.activity_vod_detail_activiry);
        toolbarVodDetails = findViewById(R.id.toolbarVodDetails);
        buttonMore = findViewById(R.id.buttonMore);
        expandableDescription = findViewById(R.id.expandableDescription);

        txtTitle = findViewById(R.id.txtTitle);

        txtSeasonName = findViewById(R.id.txtSeasonName);

        txtMaturityRating = findViewById(R.id.txtMaturityRating);
        txtVodName = findViewById(R.id.txtVodName);
        txtDirector = findViewById(R.id.txtDirector);
        txtActors = findViewById(R.id.txtActors);
        txtGenres = findViewById(R.id.txtGenres);
        txtCount = findViewById(R.id.txtCount);
        seekBar = findViewById(R.id.seekBar);
        recyclerEpisodes = findViewById(R.id.recyclerEpisodes);
        imgEpisodeCover = findViewById(R.id.imgEpisodeCover);
        setSupportActionBar(toolbarVodDetails);
        // The toolbar title comes from the "title" extra, and the navigation icon below closes the
        // activity.
        toolbarVodDetails.setTitle(getIntent().getStringExtra("title"));
        // This must be read before getVideos runs, because the response callback picks the season
        // with this index.
        position = getIntent().getIntExtra("position", 0);
        toolbarVodDetails.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls finish directly and does not go through onBackPressed.
                VodEpisodePlayActivity.this.finish();

            }
        });
        feedUrl = getIntent().getStringExtra("url");

        // Starts the asynchronous fetch; the code below only wires listeners, and the views stay
        // unfilled until the response callback runs.
        getVideos(feedUrl);

        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label shows the action the next tap will take: after collapsing it reads
                // More, and after expanding it reads Less.
                if (expandableDescription.isExpanded()) {
                    expandableDescription.collapse();
                    buttonMore.setText(getString(R.string.More));
                } else {
                    expandableDescription.expand();
                    buttonMore.setText(getString(R.string.Less));
                }
            }
        });

    }

    /**
     * Both window flags change on every API level, but the colour call is guarded and runs only on
     * Lollipop (API 21) and later.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }
    /**
     * Builds a GET request to feedUrl plus a type query and parses the JSON in the success
     * listener, which Volley runs on the main thread. The request goes onto the shared
     * AppController queue under the tag "string_req". Nothing is returned; all results end up in
     * fields and views.
     */
    private void getVideos(String feedUrl) {
        // For example, when Utilities.getType yields 3, the request goes to feedUrl followed by
        // "?type=3".
        String url = feedUrl +"?type="+Utilities.getType(VodEpisodePlayActivity.this);

        Log.d("getVideos", "getVideos " + " get url " +url);


        // Creating volley request obj
        StringRequest movieReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("getVideos", "getVideos " + " response url " +response);

                Log.d("ChannelCategory", response.toString());
                try {

                    // A missing key or a wrong type below throws JSONException, which jumps to the
                    // catch and skips all remaining parsing and view updates. A result other than
                    // "success" (compared ignoring case) leaves the screen untouched without any
                    // error.
                    JSONObject mainObj = new JSONObject(response.toString());
                    if (mainObj.getString("result").equalsIgnoreCase("success")) {
                        JSONObject dataObj = mainObj.getJSONObject("data");
                        vodListItemModel = new VodListItemModel();
                        vodListItemModel.setId(dataObj.getString("id"));
                        vodListItemModel.setTitle(dataObj.getString("title"));
                        // Only type and level are read as ints and everything else as strings;
                        // org.json's getString also accepts numeric values and returns them as
                        // text.
                        vodListItemModel.setType(dataObj.getInt("type"));
                        vodListItemModel.setYear(dataObj.getString("year"));
                        vodListItemModel.setYearend(dataObj.getString("yearend"));
                        vodListItemModel.setMrating(dataObj.getString("mrating"));
                        vodListItemModel.setLength(dataObj.getString("length"));
                        vodListItemModel.setCountry(dataObj.getString("country"));
                        // Director, actors, category and genre all use the same id/name pattern.
                        // An empty array gives an empty list, which later yields a label with no
                        // names after it.
                        JSONArray directorArray = dataObj.getJSONArray("director");
                        List<DirectorItemModel> directorItemModelList = new ArrayList<>();
                        for(int i = 0 ;i<directorArray.length(); i++){
                            JSONObject directorJsonObject = directorArray.getJSONObject(i);
                            DirectorItemModel directorItemModel = new DirectorItemModel();
                            directorItemModel.setId(directorJsonObject.getString("id"));
                            directorItemModel.setName(directorJsonObject.getString("name"));
                            directorItemModelList.add(directorItemModel);
                        }
                        vodListItemModel.setDirectorItemModelList(directorItemModelList);
                        JSONArray actorsArray = dataObj.getJSONArray("actors");
                        List<ActorsItemModel> actorsItemModelList = new ArrayList<>();
                        for(int i = 0 ;i<actorsArray.length(); i++){
                            JSONObject actorJsonObject = actorsArray.getJSONObject(i);
                            ActorsItemModel actorsItemModel = new ActorsItemModel();
                            actorsItemModel.setId(actorJsonObject.getString("id"));
                            actorsItemModel.setName(actorJsonObject.getString("name"));
                            actorsItemModelList.add(actorsItemModel);
                        }
                        vodListItemModel.setActorsItemModelList(actorsItemModelList);
                        // Description and comments are both stored as raw strings, but only the
                        // description is shown, as HTML, further down.
                        vodListItemModel.setDescription(dataObj.getString("description"));
                        vodListItemModel.setComments(dataObj.getString("comments"));
                        vodListItemModel.setCover(dataObj.getString("cover"));
                        JSONArray categoryArray = dataObj.getJSONArray("category");
                        List<CategoryItemModel> categoryItemModelList = new ArrayList<>();
                        for(int i = 0 ;i<categoryArray.length(); i++){
                            JSONObject catJsonObject = categoryArray.getJSONObject(i);
                            CategoryItemModel categoryItemModel = new CategoryItemModel();
                            categoryItemModel.setId(catJsonObject.getString("id"));
                            categoryItemModel.setName(catJsonObject.getString("name"));
                            categoryItemModelList.add(categoryItemModel);
                        }
                        vodListItemModel.setCategoryItemModelList(categoryItemModelList);
                        vodListItemModel.setSubtype(dataObj.getString("subtype"));
                        vodListItemModel.setLevel(dataObj.getInt("level"));
                        JSONArray genreArray = dataObj.getJSONArray("genre");
                        List<GenreModel> genreModelList = new ArrayList<>();
                        for(int i = 0 ;i<genreArray.length(); i++){
                            JSONObject genreJsonObject = genreArray.getJSONObject(i);
                            GenreModel genreModel = new GenreModel();
                            genreModel.setId(genreJsonObject.getString("id"));
                            genreModel.setName(genreJsonObject.getString("name"));
                            genreModelList.add(genreModel);
                        }
                        vodListItemModel.setGenreModelList(genreModelList);
                        JSONArray seasonsArray = dataObj.getJSONArray("seasons");
                        List<SeasonsModel> seasonsModelList = new ArrayList<>();
                        // Seasons contain episodes, which contain files, so the model mirrors the
                        // three levels of the JSON. The server's order is kept, and the season
                        // index from the Intent selects from this order.
                        for(int i = 0 ;i<seasonsArray.length(); i++){
                            JSONObject seasonsJsonObject = seasonsArray.getJSONObject(i);
                            SeasonsModel seasonsModel = new SeasonsModel();
                            seasonsModel.setId(seasonsJsonObject.getString("id"));
                            seasonsModel.setVideoid(seasonsJsonObject.getString("videoid"));
                            // Each season's "title" key is stored as its name, and episodes below
                            // do the same.
                            seasonsModel.setName(seasonsJsonObject.getString("title"));
                            seasonsModel.setDescription(seasonsJsonObject.getString("description"));
                            seasonsModel.setCover(seasonsJsonObject.getString("cover"));
                            JSONArray episodesArray = seasonsJsonObject.getJSONArray("episodes");
                            List<EpisodesModel> episodesModelList = new ArrayList<>();
                            for(int j = 0 ;j<episodesArray.length(); j++){
                                JSONObject episodesJsonObject = episodesArray.getJSONObject(j);
                                EpisodesModel episodesModel = new EpisodesModel();
                                episodesModel.setId(episodesJsonObject.getString("id"));
                                episodesModel.setSeasonid(episodesJsonObject.getString("seasonid"));
                                episodesModel.setName(episodesJsonObject.getString("title"));
                                episodesModel.setYear(episodesJsonObject.getString("year"));
                                episodesModel.setDescription(episodesJsonObject.getString("description"));
                                episodesModel.setMrating(episodesJsonObject.getString("mrating"));
                                episodesModel.setLength(episodesJsonObject.getString("length"));
                                episodesModel.setCover(episodesJsonObject.getString("cover"));
                                JSONArray filesArray = episodesJsonObject.getJSONArray("files");
                                List<FilesVodModel> filesVodModelList = new ArrayList<>();
                                for(int k = 0 ;k<filesArray.length(); k++){
                                    JSONObject filesJsonObject = filesArray.getJSONObject(k);
                                    FilesVodModel filesVodModel = new FilesVodModel();
                                    filesVodModel.setId(filesJsonObject.getString("id"));
                                    filesVodModel.setEpisodeid(filesJsonObject.getString("episodeid"));
                                    filesVodModel.setType(filesJsonObject.getString("type"));
                                    filesVodModel.setValue(filesJsonObject.getString("value"));
                                    filesVodModel.setUrl(filesJsonObject.getString("url"));
                                    filesVodModel.setMime(filesJsonObject.getString("mime"));
                                    filesVodModelList.add(filesVodModel);
                                }
                                episodesModel.setFilesVodModelList(filesVodModelList);
                                episodesModelList.add(episodesModel);
                            }

                            seasonsModel.setEpisodesModelList(episodesModelList);
                            seasonsModelList.add(seasonsModel);
                        }

                        vodListItemModel.setSeasonsModelList(seasonsModelList);
                        vodListItemModel.setSeasonscount(dataObj.getInt("seasonscount"));
                        // The server sends an episode count per season; the shown season's is used.
                        JSONArray episodescountArray = dataObj.getJSONArray("episodescount");
                        // The position counts from 0, so position 1 reads the second entry. An
                        // index past the end of the array throws JSONException, which the catch
                        // below swallows, and the screen stays unfilled.
                        vodListItemModel.setEpisodescount(episodescountArray.getInt(position));

                        // The heading shows the selected season's title, while txtVodName shows
                        // the whole title. The seasons list and the episodescount array are
                        // indexed with the same position.
                        txtTitle.setText(vodListItemModel.getSeasonsModelList().get(position).getName());

                        txtVodName.setText(vodListItemModel.getTitle());
                        String countText = "";
                        // The subtype picks the unit word: "1" for parts, "2" for tracks, "3" for
                        // episodes, and any other value leaves the count blank. Only counts above
                        // 1 take the plural, so 4 gives "4 Episodes", 1 gives "1 Episode" and 0
                        // gives "0 Episode".
                        if(vodListItemModel.getSubtype().equalsIgnoreCase("2")) {
                            countText = vodListItemModel.getEpisodescount()> 1 ? vodListItemModel.getEpisodescount() + " Tracks" : vodListItemModel.getEpisodescount() + " Track";
                        } else if(vodListItemModel.getSubtype().equalsIgnoreCase("1")){
                            countText = vodListItemModel.getEpisodescount()> 1 ? vodListItemModel.getEpisodescount() + " Parts" : vodListItemModel.getEpisodescount() + " Part";
                        }else if(vodListItemModel.getSubtype().equalsIgnoreCase("3")){
                            countText = vodListItemModel.getEpisodescount()> 1 ? vodListItemModel.getEpisodescount() + " Episodes" : vodListItemModel.getEpisodescount() + " Episode";
                        }
                        txtCount.setText(countText);
                        txtMaturityRating.setText(vodListItemModel.getMrating());
                        // The description is passed through Html.fromHtml, so tags from the server
                        // are rendered instead of shown literally.
                        expandableDescription.setText(Html.fromHtml(vodListItemModel.getDescription()));
                        // If loading fails, Picasso shows the notfound drawable. Both callbacks
                        // are empty, so success or failure triggers nothing else.
                        Picasso.with(VodEpisodePlayActivity.this).load(vodListItemModel.getCover()).error(R.drawable.notfound).into(imgEpisodeCover, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });

                        // The plural label is used only for two or more actors; zero and one both
                        // keep "Actor: ". Names are joined by a bare comma with no trailing one,
                        // so names A and B give "Actors: A,B".
                        String actorsString = "Actor: ";
                        if (vodListItemModel.getActorsItemModelList().size() == 1){
                            actorsString = "Actor: ";

                        }else if (vodListItemModel.getActorsItemModelList().size() > 1){
                            actorsString = "Actors: ";
                        }
                        List<ActorsItemModel> actors = new ArrayList<ActorsItemModel>();
                        // The freshly created list is replaced at once by the model's list, so the
                        // loop reads the parsed actors directly.
                        actors = vodListItemModel.getActorsItemModelList();
                        ActorsItemModel actor;
                        for (int i = 0; i< actors.size(); i++ ){
                            actor = actors.get(i);
                            if (i!= actors.size() -1)
                                actorsString += actor.getName() +",";
                            else
                                actorsString += actor.getName();
                        }
                        // Goes through Html.fromHtml like the director line, so markup inside
                        // names is rendered; the genre line further down is set as plain text.
                        txtActors.setText(Html.fromHtml(actorsString));


                        // Follows the same rule as actors: "Directors: " only for two or more
                        // names, joined by commas without spaces.
                        String directorString = "Director: ";
                        if (vodListItemModel.getDirectorItemModelList().size() == 1){
                            directorString = "Director: ";

                        }else if (vodListItemModel.getDirectorItemModelList().size() > 1){
                            directorString = "Directors: ";
                        }
                        List<DirectorItemModel> directors = new ArrayList<DirectorItemModel>();
                        directors = vodListItemModel.getDirectorItemModelList();
                        DirectorItemModel director;
                        for (int i = 0; i< directors.size(); i++ ){
                            director = directors.get(i);
                            if (i!= directors.size() -1)
                                directorString += director.getName() +",";
                            else
                                directorString += director.getName();
                        }
                        txtDirector.setText(Html.fromHtml(directorString));

                        // The genre label follows the same singular/plural rule, but its names are
                        // appended only after the More-button check below.
                        String genreString  = "Genre: ";
                        if (vodListItemModel.getGenreModelList().size() == 1){
                            genreString = "Genre: ";

                        }else if (vodListItemModel.getGenreModelList().size() > 1){
                            genreString = "Genres: ";
                        }
                        // Show the More button only for long descriptions
                        if (expandableDescription.getLineCount() >= 5) {
                            Log.d("line count ","line count 01 "+expandableDescription.getLineCount());
                            buttonMore.setVisibility(View.VISIBLE);
                        } else {
                            Log.d("line count ","line count 02 "+expandableDescription.getLineCount());
                            buttonMore.setVisibility(View.GONE);
                        }
                        List<GenreModel> genres = new ArrayList<GenreModel>();
                        genres = vodListItemModel.getGenreModelList();
                        GenreModel genre;
                        for (int i = 0; i< genres.size(); i++ ){
                            genre = genres.get(i);
                            if (i!= genres.size() -1)
                                genreString += genre.getName() +",";
                            else
                                genreString += genre.getName();
                        }
                        txtGenres.setText(genreString);



                        // Shows the chosen season's episodes in a horizontal, non-reversed list.
                        // Besides the episode list, the adapter gets the whole model, the feed URL
                        // and the season index.
                        recyclerEpisodes.setLayoutManager(new LinearLayoutManager(VodEpisodePlayActivity.this,  RecyclerView.HORIZONTAL, false));
                        EpisodesListAdapter episodesListAdapter = new EpisodesListAdapter(vodListItemModel.getSeasonsModelList().get(position).getEpisodesModelList(), VodEpisodePlayActivity.this, vodListItemModel, feedUrl, position);
                        recyclerEpisodes.setAdapter(episodesListAdapter);



                    }
                } catch (JSONException e) {
                    // Parsing errors are only printed to the log; the user sees no message, and
                    // the views keep whatever they showed before.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged, so the screen stays unfilled and the
                // model keeps its previous value.
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq,
                "string_req");
    }
}
