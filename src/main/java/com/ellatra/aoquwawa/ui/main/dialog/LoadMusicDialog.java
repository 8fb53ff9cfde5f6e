/*
 * Asks the user whether to fetch background music. On confirm it queues system downloads for the
 * tracks in userData's music list and then dismisses; cancel only dismisses. loadMusic lists the
 * .wav files already in /sdcard/download/music through Common.getAllFiles. A null result means
 * every track is queued; otherwise only tracks with no file of the same name are queued. It then
 * lists the folder again and saves the file paths as a JSON array string under musiclist.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.main.net_result.UserData;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description:音乐下载弹框
 */
public class LoadMusicDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private UserData userData ;
    /**
     * Never cleared, so each call to loadMusic on the same dialog appends the current paths after
     * those from earlier calls.
     */
    private List<String> filePathList  =new ArrayList<>();
    /**
     * Per-track flag: set to 1 when a matching file is found, then reset to 0 before the next
     * track.
     */
    private int isload = 0;

    public LoadMusicDialog(@NonNull Context context, int themeResId, UserData userData) {
        super(context, themeResId);
        this.userData  =userData ;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loadmusic);
        findViewById(R.id.positiveButton).setOnClickListener(this);
        findViewById(R.id.negativeButton).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.positiveButton:
                loadMusic();
                dismiss();
                break;
            case R.id.negativeButton:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void loadMusic(){
        //先判断文件夹是否存在，存在则再判断文件夹内文件是否已存在
        //如果不存在文件夹，就重新下载所有背景音乐
            if (Common.getAllFiles("/sdcard/download/music", ".wav") == null){
                for (int i = 0; i < userData.getMusic_list().size(); i++) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(userData.getMusic_list().get(i)));
                    // The saved name is the part of the URL after the first "music/". indexOf plus
                    // 6 skips those six characters, so a URL ending in music/a.wav is saved as
                    // music/a.wav under Downloads. A URL without "music/" gives index -1, so the
                    // substring starts at position 5.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "music/" + userData.getMusic_list().get(i).substring(userData.getMusic_list().get(i).indexOf("music/")+6));
                    DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                }
            }else {
                for (int i = 0; i < userData.getMusic_list().size(); i++) {
                    try {
                        // The folder is listed again for every track, and the inner loop compares
                        // that track's name against every file name without stopping at the first
                        // match.
                        JSONArray jsonArray =Common.getAllFiles("/sdcard/download/music", ".wav");
                        for (int k = 0; k < jsonArray.length(); k++) {
                            String filename = jsonArray.getJSONObject(k).optString("name");
                            // A track counts as present when an existing file has its file name.
                            if (userData.getMusic_list().get(i).substring(userData.getMusic_list().get(i).indexOf("music/")+6).equals(filename)){
                                isload = 1;
                            }
                        }
                        if (isload == 0) {
                            //需要下载
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(userData.getMusic_list().get(i)));
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "music/" + userData.getMusic_list().get(i).substring(userData.getMusic_list().get(i).indexOf("music/") + 6));
                            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                            downloadManager.enqueue(request);
                        }
                        //无论是否需要下载都需要重置状态信息
                        isload = 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        //将音乐存储为数组保存到sharedpreferences中
        JSONArray jsonArray =Common.getAllFiles("/sdcard/download/music", ".wav");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    String filename = jsonArray.getJSONObject(i).optString("path");
                    filePathList.add(filename);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //转化为json数组字符串存储到sharedpreferences中
        Gson gson =new Gson();
        // Gson turns the list into a JSON array string such as ["p1","p2"], or [] when no .wav
        // file was found.
        String json =gson.toJson(filePathList);
        Log.e("colinmusic",json);
        UserSaveDate.getSaveDate().setDate("musiclist",json);


    }
}
