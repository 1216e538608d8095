/*
 * Lets the user browse folders of sound files bundled as app assets under "Units", play a tapped
 * .ogg sound, and copy a long-pressed one to a folder on external storage. onClick picks one of
 * seven category folders and has Btn hide the category buttons and show the list. SetList fills
 * the list and rebinds its listeners, and onBackPressed climbs back up, with CurrectPath shared as
 * the current folder. A banner ad loads at startup, and a Handler tries to show a rewarded video
 * after one minute and then every two minutes.
 */
package com.nortenor.warcraft3soungseng;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends AppCompatActivity {


    ListView listView;
    /**
     * Asset-relative folder now listed, such as "Units/Human/Footman". A folder tap lengthens it
     * and onBackPressed shortens it; it stays null until a category button is pressed.
     */
    String CurrectPath;

    /**
     * Replaced by a new instance on every PlaySong call.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    private Handler handler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        //AdView
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The banner that loads is the one inflated from the layout, not the AdView built just
        // above.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Every callback is empty; the Handler timer below alone decides when ads load and show.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }
        });
        // load Add
        loadRewardedVideoAd();
        handler = new Handler();

        // show a rewarded video after one minute, then every two minutes
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows a video only if one has finished loading, then requests the next so it can
                // be ready two minutes later.
                if(mRewardedVideoAd.isLoaded()){
                    mRewardedVideoAd.show();
                }
                loadRewardedVideoAd();
                // Reposts this same Runnable, so the first tick comes at 60000 ms and later ones
                // every 120000 ms.
                handler.postDelayed(this,1000*60*2);

            }
        }, 1000*60);
    }

    @Override
    protected void onDestroy() {
        // Stops this activity's rewarded video timer, so a recreated one runs alone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Maps each category button id to its folder under "Units". An unmatched id skips SetList but
     * still hides the buttons.
     */
    public void onClick(View v){
        switch(v.getId()) {
            case R.id.DemonBut:
                SetList("Units/Demon");

                break;
            case R.id.ElfBut:
                SetList("Units/NightElf");
                break;
            case R.id.HumanBut:
                SetList("Units/Human");
                break;
            case R.id.OrcBut:
                SetList("Units/Orc");
                break;
            case R.id.UndeadBut:
                SetList("Units/Undead");
                break;
            case R.id.CreepsBut:
                SetList("Units/Creeps");
                break;
            case R.id.elseBut:
                SetList("Units/Else");
                break;
        }
        Btn(true);
    }
    /**
     * true hides all seven category buttons and shows the list; false does the reverse. The local
     * listView hides the field of the same name.
     */
    public void Btn( Boolean Remove ){
        ListView listView = findViewById(R.id.simpleListView);
        if(Remove){
            HideOrNot(Remove,findViewById(R.id.ElfBut));
            HideOrNot(Remove,findViewById(R.id.HumanBut));
            HideOrNot(Remove,findViewById(R.id.UndeadBut));
            HideOrNot(Remove,findViewById(R.id.OrcBut));
            HideOrNot(Remove,findViewById(R.id.DemonBut));
            HideOrNot(Remove,findViewById(R.id.CreepsBut));
            HideOrNot(Remove,findViewById(R.id.elseBut));
            listView.setVisibility(View.VISIBLE);

        }else{
            HideOrNot(Remove,findViewById(R.id.ElfBut));
            HideOrNot(Remove,findViewById(R.id.HumanBut));
            HideOrNot(Remove,findViewById(R.id.UndeadBut));
            HideOrNot(Remove,findViewById(R.id.OrcBut));
            HideOrNot(Remove,findViewById(R.id.DemonBut));
            HideOrNot(Remove,findViewById(R.id.CreepsBut));
            HideOrNot(Remove,findViewById(R.id.elseBut));
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the button's layout space.
     */
    private void HideOrNot( boolean Hide, ImageButton imageButton ){

        if(Hide){
            imageButton.setVisibility(View.GONE);
        }else{
            imageButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the names of the entries directly inside an asset folder, both files and subfolders,
     * or null if listing fails.
     */
    public  String [] GetData( String path ){
        String [] data ;
            //Создаём обьект
            AssetManager assetManager = this.getAssets();
            try {
                //берём список имён файлов
                data = assetManager.list(path);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
            return  data;

    }

    /**
     * Records the path, binds its entry names to the list and installs fresh listeners on each
     * call. Any name containing ".ogg" counts as a sound; any other name counts as a subfolder.
     */
    public void SetList( String path ) {
        CurrectPath = path;

        String [] data = GetData(path);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);

        listView = findViewById(R.id.simpleListView);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View itemClicked, int position, long id) {
                // The cast works because the simple_list_item_1 row is itself a TextView.
                TextView textView = (TextView) itemClicked;
                // Because of &&, copyFile runs only for .ogg names, and the toast appears only
                // when the copy returns true.
                if( textView.getText().toString().contains(".ogg")
                        && copyFile(CurrectPath + "/" + textView.getText().toString())){
                    Toast.makeText(
                            MainActivity.this,
                           "Saved to " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Warcraft 3 sounds/" + textView.getText().toString() ,
                            Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View itemClicked, int position,
                                    long id) {
                TextView textView = (TextView) itemClicked;
                if( textView.getText().toString().contains(".ogg")){
                    PlaySong(CurrectPath + "/" + textView.getText().toString());
                }else {
                    // For example, tapping "Footman" while in "Units/Human" lists
                    // "Units/Human/Footman".
                    CurrectPath = CurrectPath + "/" + textView.getText().toString();
                    SetList(CurrectPath);
                }
            }
        });

    }

    /**
     * Plays an asset through a file descriptor with offset and length, which needs the asset
     * stored uncompressed in the package. Any failure is logged and the new player released.
     */
    public void PlaySong(String Path){
        try {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd(Path);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The caller may close the descriptor once setDataSource returns.
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                // Frees the finished player, so each tap's player lives only until its sound ends.
                mp.release();

                }
            });

        } catch (Exception e) {
            Log.e("Play Song Problems", e.toString());
            mediaPlayer.release();
        }
    }

    /**
     * Drops the last path segment. "Units/Human/Footman" rebuilds as "Units/Human/" and is trimmed
     * to "Units/Human". "Units/Human" gives "Units/", which brings back the buttons and lists
     * "Units/". Another back splits that into one segment, giving "" and closing the app. Before
     * any category is chosen, split throws on null and the error is only logged.
     */
    public void onBackPressed() {
        // код в ответ на нажатие кнопки «Назад»
        try{
            String[] array = CurrectPath.split("/");
            CurrectPath = "";
            for(int i = 0 ; i < array.length-1; i++){
                    CurrectPath += array[i] + "/";
            }
            if(CurrectPath.equals("Units/")){
                Btn(false);
            }else if( CurrectPath.equals("") ) {
                finish();
                System.exit(0);
            }else if( CurrectPath.charAt(CurrectPath.length()-1) == '/'){
                CurrectPath = CurrectPath.substring(0,CurrectPath.length()-1);
            }
            // Also runs after Btn(false), so the list behind the buttons shows "Units/".
            SetList(CurrectPath);
        }catch( Exception ex ){
            Log.e("Path problem", ex.toString());
        }
    }
    /**
     * Requests a new rewarded video; called at startup and on every timer tick.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }
    /**
     * Copies an asset into "Warcraft 3 sounds" on external storage, named by the last segment of
     * its path. Returns true only after the whole copy, and false after logging any exception.
     */
    private boolean copyFile(String filename) {
        //создание папки
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Warcraft 3 sounds";
        File dir = new File(path);
        // The result of mkdirs is not checked; if the folder is missing, opening the output stream
        // fails and the method returns false.
        if (!dir.exists())
            dir.mkdirs();
        //Выбор файла
        AssetManager assetManager = this.getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(filename);
            // For "Units/Orc/Grunt/a.ogg" the target name is "a.ogg"; FileOutputStream replaces
            // any existing file with that name.
            String newFileName = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Warcraft 3 sounds/" + filename.split("/")[filename.split("/").length - 1];
            out = new FileOutputStream(newFileName);

            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            in.close();
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            Log.e("tag", e.toString());
            return false;
        } finally {
            // Closes any stream an exception left open.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



}
