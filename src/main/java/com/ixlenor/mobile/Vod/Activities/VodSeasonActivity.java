/*
 * Loads one multi-part video item (a series, multi-part title or set of tracks) from the URL
 * passed in the launching Intent and shows its details along with a horizontal list of its
 * seasons. onCreate binds every view and the toolbar first and only then calls getVideos, so the
 * views already exist when the response arrives. getVideos appends a type query, queues a Volley
 * GET and parses the JSON reply into a VodListItemModel holding nested director, actor, category,
 * genre and season lists, where seasons hold episodes and episodes hold files. Only after all
 * parsing succeeds does it fill the text views, load the cover with Picasso and attach a
 * SeasonListAdapter. The parsed model and feedUrl are kept in fields, and both are handed to the
 * adapter.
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
import com.ixlenor.mobile.Vod.Adapter.SeasonListAdapter;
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
 * Activity showing one item's header details and its seasons; nothing is filled in until getVideos
 * gets a successful reply.
 */
public class VodSeasonActivity extends AppCompatActivity {

    /**
     * Stays null until a reply with result "success" is parsed, and each such reply replaces it
     * with a new instance.
     */
    VodListItemModel vodListItemModel;
    ExpandableTextView expandableDescription;
    Toolbar toolbarVodDetails;
    TextView txtTitle, txtMaturityRating, txtReleaseDate, txtDirector, txtActors, txtGenres, txtNoSeasons;
    ImageView imgEpisodeCover;
    RecyclerView recyclerEpisodes;
    /**
     * Static, so every instance of this activity shares it; each successful parse resets it to 0.
     */
    private static int position;
    /**
     * The "url" extra exactly as received, without the type query, so the adapter gets the same
     * base URL this screen requested.
     */
    private String feedUrl;
    private int DEFAULT_BUFFER_SEGMENT_SIZE = 3500;
    Button buttonMore;
    SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the status bar colour are set before setContentView, and the views are
        // bound before getVideos queues the request that fills them.
        super.onCreate(savedInstanceState);
        // Clearing fullscreen keeps the status bar visible, so the colour set by setStatusBarColor
        // can be seen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor();
        setContentView(R.layout.activity_vod_season);

        toolbarVodDetails = findViewById(R.id.toolbarVodDetails);
        buttonMore = findViewById(R.id.buttonMore);
        expandableDescription = findViewById(R.id.expandableDescription);
        txtTitle = findViewById(R.id.txtTitle);
        txtMaturityRating = findViewById(R.id.txtMaturityRating);
        txtReleaseDate = findViewById(R.id.txtReleaseDate);
        txtDirector = findViewById(R.id.txtDirector);
        txtActors = findViewById(R.id.txtActors);
        txtGenres = findViewById(R.id.txtGenres);
        txtNoSeasons = findViewById(R.id.txtNoSeasons);
        seekBar = findViewById(R.id.seekBar);
        recyclerEpisodes = findViewById(R.id.recyclerEpisodes);
        imgEpisodeCover = findViewById(R.id.imgEpisodeCover);


        setSupportActionBar(toolbarVodDetails);
        // The toolbar title comes from the Intent's "title" extra and is available at once;
        // txtTitle is filled later from the reply's own title.
        toolbarVodDetails.setTitle(getIntent().getStringExtra("title"));
        toolbarVodDetails.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon just closes this screen; no other state is saved or cleared.
                finish();
            }
        });


        // A missing "url" extra gives null here, and the concatenation in getVideos then produces
        // a request URL that begins with the text "null".
        feedUrl = getIntent().getStringExtra("url");
        getVideos(feedUrl);
        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label follows the state: collapsing shows the More text and expanding shows
                // Less. The button is only visible when the reply handler found five or more
                // description lines.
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
     * Removes the translucent status flag and requests that the window draw system bar
     * backgrounds, because the window only paints a status bar colour with that flag set. The
     * colour setter exists only from Lollipop on, so it alone sits behind the version check.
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
     * Builds the request URL as the given url plus "?type=" plus Utilities.getType(this). For base
     * U and type T the result is U?type=T, which assumes U carries no query string of its own.
     */
    private void getVideos(String url) {
        String upurl = url + "?type=" + Utilities.getType(this);
        Log.d("getVideos", "getVideos  get url " + upurl);
        // GET request whose body is handed to the listener below as one string; on failure the
        // error listener only logs, so the screen keeps its layout defaults.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                upurl, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                Log.d("getVideos", "getVideos  response url " + response);
                Log.d("ChannelCategory", response.toString());
                try {
                    // Every getString, getInt and getJSONArray call below is strict: a missing
                    // key, or a value that cannot be coerced, throws JSONException. That jumps to
                    // the catch block and skips all remaining work, including every view update.
                    JSONObject jsonObject1 = new JSONObject(response.toString());
                    String result = jsonObject1.getString("result");
                    // Any other result value, compared case-insensitively, is dropped without a
                    // message and no view is changed.
                    if (result.equalsIgnoreCase("success")) {
                        JSONObject jsonObject = jsonObject1.getJSONObject("data");
                        vodListItemModel = new VodListItemModel();
                        vodListItemModel.setId(jsonObject.getString("id"));
                        vodListItemModel.setTitle(jsonObject.getString("title"));
                        // type is read as an int and most other fields as strings; Android's
                        // org.json getString also accepts a number and returns its text form.
                        vodListItemModel.setType(jsonObject.getInt("type"));
                        vodListItemModel.setYear(jsonObject.getString("year"));
                        vodListItemModel.setYearend(jsonObject.getString("yearend"));
                        vodListItemModel.setMrating(jsonObject.getString("mrating"));
                        vodListItemModel.setLength(jsonObject.getString("length"));
                        vodListItemModel.setCountry(jsonObject.getString("country"));

                        // The director, actor, category and genre arrays all hold objects with
                        // "id" and "name"; an empty array gives an empty list, and JSON order is
                        // kept.
                        JSONArray directorsArray = jsonObject.getJSONArray("director");
                        List<DirectorItemModel> directorItemModelList = new ArrayList<>();
                        for (int j = 0; j < directorsArray.length(); j++) {
                            JSONObject directorObject = directorsArray.getJSONObject(j);
                            DirectorItemModel directorItem = new DirectorItemModel();
                            directorItem.setId(directorObject.getString("id"));
                            directorItem.setName(directorObject.getString("name"));
                            directorItemModelList.add(directorItem);
                        }

                        vodListItemModel.setDirectorItemModelList(directorItemModelList);

                        JSONArray actorsArray = jsonObject.getJSONArray("actors");
                        List<ActorsItemModel> actorsItemModelList = new ArrayList<>();
                        for (int j = 0; j < actorsArray.length(); j++) {
                            JSONObject actorsObject = actorsArray.getJSONObject(j);
                            ActorsItemModel actorsItem = new ActorsItemModel();
                            actorsItem.setId(actorsObject.getString("id"));
                            actorsItem.setName(actorsObject.getString("name"));
                            actorsItemModelList.add(actorsItem);
                        }

                        vodListItemModel.setActorsItemModelList(actorsItemModelList);

                        vodListItemModel.setDescription(jsonObject.getString("description"));
                        vodListItemModel.setComments(jsonObject.getString("comments"));
                        vodListItemModel.setCover(jsonObject.getString("cover"));

                        JSONArray categoryArray = jsonObject.getJSONArray("category");
                        List<CategoryItemModel> categoryItemModelList = new ArrayList<>();
                        for (int j = 0; j < categoryArray.length(); j++) {
                            JSONObject categoryObject = categoryArray.getJSONObject(j);
                            CategoryItemModel categoryItemModel = new CategoryItemModel();
                            categoryItemModel.setId(categoryObject.getString("id"));
                            categoryItemModel.setName(categoryObject.getString("name"));
                            categoryItemModelList.add(categoryItemModel);
                        }
                        vodListItemModel.setCategoryItemModelList(categoryItemModelList);

                        vodListItemModel.setSubtype(jsonObject.getString("subtype"));
                        vodListItemModel.setLevel(jsonObject.getInt("level"));

                        JSONArray genreArray = jsonObject.getJSONArray("genre");
                        List<GenreModel> genreModelList = new ArrayList<>();
                        for (int j = 0; j < genreArray.length(); j++) {
                            JSONObject genreObject = genreArray.getJSONObject(j);
                            GenreModel genreModel = new GenreModel();
                            genreModel.setId(genreObject.getString("id"));
                            genreModel.setName(genreObject.getString("name"));
                            genreModelList.add(genreModel);
                        }
                        vodListItemModel.setGenreModelList(genreModelList);

                        // Three nested levels are parsed here (seasons, their episodes, then each
                        // episode's files), and every list keeps its JSON order, which the adapter
                        // later shows.
                        JSONArray seasonArray = jsonObject.getJSONArray("seasons");
                        List<SeasonsModel> seasonsModelList = new ArrayList<>();
                        for (int j = 0; j < seasonArray.length(); j++) {
                            JSONObject seasonObject = seasonArray.getJSONObject(j);
                            SeasonsModel seasonsModel = new SeasonsModel();
                            seasonsModel.setId(seasonObject.getString("id"));
                            seasonsModel.setVideoid(seasonObject.getString("videoid"));
                            // The season's JSON "title" is stored through setName; episodes below
                            // do the same.
                            seasonsModel.setName(seasonObject.getString("title"));
                            seasonsModel.setDescription(seasonObject.getString("description"));
                            seasonsModel.setCover(seasonObject.getString("cover"));


                            // Each season needs its own "episodes" array, and each episode needs
                            // its own "files" array, even when empty, or the whole parse is
                            // aborted.
                            JSONArray episodesArray = seasonObject.getJSONArray("episodes");
                            List<EpisodesModel> episodesModelList = new ArrayList<>();
                            for (int e = 0; e < episodesArray.length(); e++) {
                                JSONObject episodesObject = episodesArray.getJSONObject(e);
                                EpisodesModel episodesModel = new EpisodesModel();
                                episodesModel.setId(episodesObject.getString("id"));
                                episodesModel.setSeasonid(episodesObject.getString("seasonid"));
                                episodesModel.setName(episodesObject.getString("title"));
                                episodesModel.setYear(episodesObject.getString("year"));
                                episodesModel.setDescription(episodesObject.getString("description"));
                                episodesModel.setMrating(episodesObject.getString("mrating"));
                                episodesModel.setLength(episodesObject.getString("length"));
                                episodesModel.setCover(episodesObject.getString("cover"));

                                JSONArray fileArray = episodesObject.getJSONArray("files");
                                List<FilesVodModel> filesVodModelList = new ArrayList<>();
                                for (int s = 0; s < fileArray.length(); s++) {
                                    JSONObject filesObject = fileArray.getJSONObject(s);
                                    FilesVodModel filesVodModel = new FilesVodModel();
                                    filesVodModel.setId(filesObject.getString("id"));
                                    filesVodModel.setEpisodeid(filesObject.getString("episodeid"));
                                    filesVodModel.setType(filesObject.getString("type"));
                                    filesVodModel.setValue(filesObject.getString("value"));
                                    filesVodModel.setUrl(filesObject.getString("url"));
                                    filesVodModel.setMime(filesObject.getString("mime"));
                                    filesVodModelList.add(filesVodModel);
                                }

                                episodesModel.setFilesVodModelList(filesVodModelList);
                                episodesModelList.add(episodesModel);
                            }
                            seasonsModel.setEpisodesModelList(episodesModelList);
                            seasonsModelList.add(seasonsModel);
                        }
                        vodListItemModel.setSeasonsModelList(seasonsModelList);

                        // The season count shown in the label comes from this field, not from the
                        // size of the parsed seasons list.
                        vodListItemModel.setSeasonscount(jsonObject.getInt("seasonscount"));

                        // episodescount arrives as an array and only its first element is kept; an
                        // empty array makes getInt(0) throw, which aborts the update.
                        JSONArray episodesCountArray = jsonObject.getJSONArray("episodescount");
                        vodListItemModel.setEpisodescount(episodesCountArray.getInt(0));


                        // All parsing has finished at this point, so any JSONException above has
                        // already skipped every view update.
                        position = 0;
                        txtTitle.setText(vodListItemModel.getTitle());
                        // A non-empty yearend gives a range, for example year 2010 and yearend
                        // 2014 show "2010 - 2014"; an empty yearend shows just the year.
                        if (!vodListItemModel.getYearend().equalsIgnoreCase("")) {
                            txtReleaseDate.setText(vodListItemModel.getYear() + " - " + vodListItemModel.getYearend());
                        } else {
                            txtReleaseDate.setText(vodListItemModel.getYear());
                        }

                        // The label depends on subtype: "1" gives Parts, "2" gives Tracks, "3"
                        // gives Seasons, with the singular form unless the count is above 1. Count
                        // 4 with subtype "3" gives "4 Seasons", while counts 1 and 0 give "1
                        // Season" and "0 Season". Any other subtype leaves the label empty.
                        String noEpisodes = "";

                        if (vodListItemModel.getSubtype().equalsIgnoreCase("2")) {
                            if (vodListItemModel.getSeasonscount() > 1) {
                                noEpisodes = vodListItemModel.getSeasonscount() + " Tracks";
                            } else {
                                noEpisodes = vodListItemModel.getSeasonscount() + " Track";
                            }


                        } else if (vodListItemModel.getSubtype().equalsIgnoreCase("1")) {
                            if (vodListItemModel.getSeasonscount() > 1) {
                                noEpisodes = vodListItemModel.getSeasonscount() + " Parts";
                            } else {
                                noEpisodes = vodListItemModel.getSeasonscount() + " Part";
                            }


                        } else if (vodListItemModel.getSubtype().equalsIgnoreCase("3")) {
                            if (vodListItemModel.getSeasonscount() > 1) {
                                noEpisodes = vodListItemModel.getSeasonscount() + " Seasons";
                            } else {
                                noEpisodes = vodListItemModel.getSeasonscount() + " Season";
                            }

                        }


                        txtNoSeasons.setText(noEpisodes);
                        txtMaturityRating.setText(vodListItemModel.getMrating());
                        // The description is parsed as HTML, so markup in the reply is rendered as
                        // styled text rather than shown as tags.
                        expandableDescription.setText(Html.fromHtml(vodListItemModel.getDescription()));


                        // Shows the notfound drawable if the cover fails to load. Both callbacks
                        // are empty, so success and failure need no further handling here. An
                        // empty cover is passed as null, which Picasso takes as no image (it
                        // refuses an empty path).
                        Picasso.with(VodSeasonActivity.this)
                                .load(vodListItemModel.getCover().isEmpty() ? null : vodListItemModel.getCover())
                                .error(R.drawable.notfound)
                                .into(imgEpisodeCover, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });


                        // The prefix is plural only when there is more than one actor, and names
                        // are joined with a comma and no space. Actors A, B and C give "Actors:
                        // A,B,C", and an empty list leaves just "Actor: ".
                        String actorsText = "Actor: ";
                        if (vodListItemModel.getActorsItemModelList().size() == 1) {
                            actorsText = "Actor: ";
                        } else if (vodListItemModel.getActorsItemModelList().size() > 1) {
                            actorsText = "Actors: ";
                        }
                        List<ActorsItemModel> actorsItemModelList1 = new ArrayList<>();
                        actorsItemModelList1 = vodListItemModel.getActorsItemModelList();

                        // Every name except the last one gets a trailing comma, so the text never
                        // ends with a separator.
                        for (int b = 0; b < actorsItemModelList1.size(); b++) {
                            if (b != actorsItemModelList1.size() - 1) {
                                actorsText = actorsText + actorsItemModelList1.get(b).getName() + ",";
                            } else {
                                actorsText = actorsText + actorsItemModelList1.get(b).getName();
                            }
                        }
                        // Passing the text through Html.fromHtml means markup or entities inside
                        // names are rendered; the genre text below is set as plain text instead.
                        txtActors.setText(Html.fromHtml(actorsText));


                        // Same build as for actors: a plural prefix when there are several
                        // directors, and names joined with a comma.
                        String directors = "Director: ";
                        if (vodListItemModel.getDirectorItemModelList().size() == 1) {
                            directors = "Director: ";
                        } else if (vodListItemModel.getDirectorItemModelList().size() > 1) {
                            directors = "Directors: ";
                        }
                        List<DirectorItemModel> directorItemModelList1 = new ArrayList<>();
                        directorItemModelList1 = vodListItemModel.getDirectorItemModelList();
                        for (int b = 0; b < directorItemModelList1.size(); b++) {
                            if (b != directorItemModelList1.size() - 1) {
                                directors = directors + directorItemModelList1.get(b).getName() + ",";
                            } else {
                                directors = directors + directorItemModelList1.get(b).getName();
                            }
                        }
                        txtDirector.setText(Html.fromHtml(directors));


                        // Same build again for genres; with two genres X and Y the text is
                        // "Genres: X,Y".
                        String genre = "Genre: ";
                        if (vodListItemModel.getGenreModelList().size() == 1) {
                            genre = "Genre: ";
                        } else if (vodListItemModel.getGenreModelList().size() > 1) {
                            genre = "Genres: ";
                        }
                        List<GenreModel> genreModelList1 = new ArrayList<>();
                        genreModelList1 = vodListItemModel.getGenreModelList();
                        for (int b = 0; b < genreModelList1.size(); b++) {
                            if (b != genreModelList1.size() - 1) {
                                genre = genre + genreModelList1.get(b).getName() + ",";
                            } else {
                                genre = genre + genreModelList1.get(b).getName();
                            }
                        }


                        // The More button is shown when the description reports five or more lines
                        // and removed from layout when it reports fewer.
                        if (expandableDescription.getLineCount() >= 5) {
                            Log.d("line count ", "line count 01 " + expandableDescription.getLineCount());
                            buttonMore.setVisibility(View.VISIBLE);
                        } else {
                            Log.d("line count ", "line count 02 " + expandableDescription.getLineCount());
                            buttonMore.setVisibility(View.GONE);
                        }
                        txtGenres.setText(genre);


                        // Seasons scroll horizontally in JSON order. The adapter gets the season
                        // list, this activity, the whole model and the base feed URL.
                        recyclerEpisodes.setLayoutManager(new LinearLayoutManager(VodSeasonActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        SeasonListAdapter adapter = new SeasonListAdapter(vodListItemModel.getSeasonsModelList(), VodSeasonActivity.this, vodListItemModel, feedUrl);
                        recyclerEpisodes.setAdapter(adapter);


                    }

                } catch (JSONException e) {
                    // A parse failure only prints the stack trace; the user sees no message and
                    // the views keep whatever they showed before.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error is only logged, and nothing retries the request.
                error.printStackTrace();
                VolleyLog.d("ChannelCategory", "Error: " + error.getMessage());
            }
        });
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }


}
