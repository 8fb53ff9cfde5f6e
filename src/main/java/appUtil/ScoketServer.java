/*
 * Android service that keeps one Socket.IO connection for the game client, turning server events
 * into EventBus posts and turning EventBus requests or direct calls into socket emits. onCreate
 * connects the socket, attaches the event listeners, starts a one-second heartbeat on a Handler
 * and loads the sound effects; most listeners parse their payload with Gson or org.json and post
 * the result, swallowing parse errors. Outgoing traffic goes through sendLogin,
 * sendGamePlayOperation and sendBarrage, which bound clients reach through ScoketBinder and the
 * ASYNC EventBus subscribers call on background threads. The heartbeat counters, the last-payload
 * field, the last machine address and the sound settings are shared across the socket, handler and
 * EventBus threads. closeScoket and restartCoonection pause and resume the connection, while
 * onDestroy or clearSocketConnection tear it down.
 */
package appUtil;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.games.MusicType;
import com.ellatra.aoquwawa.main.UserScokeLogin;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.setting.GameSetting;
import com.ellatra.aoquwawa.ui.main.bean.AppDanMaKuBean;
import com.ellatra.aoquwawa.ui.main.bean.CloseScoketBean;
import com.ellatra.aoquwawa.ui.main.bean.DanMaKuListBean;
import com.ellatra.aoquwawa.ui.main.bean.EnterRoombean;
import com.ellatra.aoquwawa.ui.main.bean.GainWawaBean;
import com.ellatra.aoquwawa.ui.main.bean.GameRoomBean;
import com.ellatra.aoquwawa.ui.main.bean.MonsterHunterBean;
import com.ellatra.aoquwawa.ui.main.bean.MoveDownBean;
import com.ellatra.aoquwawa.ui.main.bean.MyAppBean;
import com.ellatra.aoquwawa.ui.main.bean.RepeatingpatternsBean;
import com.ellatra.aoquwawa.ui.main.bean.ResetGameStateBean;
import com.ellatra.aoquwawa.ui.main.bean.ResultCallBackExtraBean;
import com.ellatra.aoquwawa.ui.main.bean.TopPrize;
import com.ellatra.aoquwawa.ui.main.bean.WinPrizeBean;
import com.ellatra.aoquwawa.ui.main.dialog.MyappDialog;
import com.ellatra.aoquwawa.user.UpdateUser;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.login.LoginActivity;
import com.ellatra.aoquwawa.user.myorder.net_result.Data;
import com.ellatra.aoquwawa.util.LogTool;
import com.ellatra.aoquwawa.util.MediaPlayerProxy;
import com.ellatra.aoquwawa.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import quasalio.BuyBallBean;
import quasalio.EnterroomResult;
import quasalio.GetPlayerInfo;
import quasalio.GetPlayerMessage;
import quasalio.OtherSuccess;
import quasalio.RoomBarrage;
import quasalio.UpdateRoomInfo;

public class ScoketServer extends Service {
    private MyappDialog myappDialog;
    private Vibrator vibrator;
    private SoundPool soundPool;
    /**
     * SoundPool sample IDs returned by load in onCreate; play treats them as handles, not as
     * resource IDs.
     */
    private int shortBtnVoice, startVoice, moveVoice, winnerVosic, loseVosic, tackVoice;
    /**
     * Settings read in onCreate and refreshed in autoMusic; only whether effectVolume is zero
     * changes how effects play, while musicVoluem is scaled against the stream maximum.
     */
    int effectVolume, musicVoluem;
    private UserScokeLogin userScokeLogin;
    /**
     * Read when the service object is constructed, so the application context must already exist
     * by then.
     */
    private String url = MyApplication.getContext().getResources().getString(R.string.socketUrl);
    public MediaPlayerProxy mediaPlayerHttpProxy;
    /**
     * Heartbeat counters in seconds: liveTime counts quiet time before a ping, sendTime counts
     * time spent waiting for the pong.
     */
    private int liveTime, sendTime;
    private Gson gson = new Gson();
    /**
     * Last machine address passed to sendGamePlayOperation; the enter_room_result listener reuses
     * it for its follow-up requests.
     */
    private String macid;
    /**
     * Created while the service is constructed, which happens on the main thread, so the heartbeat
     * runs on the main looper.
     */
    private Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    private AssetFileDescriptor afd;
    /**
     * True between sending game_ping and either receiving game_pong or giving up and logging in
     * again.
     */
    private boolean isSendTime;
    /**
     * One-second heartbeat. Worked trace with no pong: liveTime climbs 1 to 5 over five ticks, the
     * sixth tick sends game_ping and sets isSendTime, then sendTime counts 1 to 11; on the next
     * tick 11 - 5 = 6 meets the limit, so the counters reset and the login is re-sent
     * (reconnecting first if needed), about twelve seconds after the ping.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // liveTime is held at 5 while waiting, so this fires once sendTime reaches 11.
            if (sendTime - liveTime >= 6) {
                liveTime = 0;
                sendTime = 0;
                if (socket.connected()) {
                    sendLogin();
                } else {
                    // Closing before connecting starts the connection attempt afresh; sendLogin
                    // then emits right away, before the new connection is confirmed.
                    socket.close();
                    socket.connect();
                    sendLogin();
                }
                isSendTime = false;
            }
            if (isSendTime) {
                sendTime++;
            } else {
                if (liveTime < 5) {
                    liveTime++;
                } else if (liveTime == 5) {
                    isSendTime = true;
                    // The ping goes out only on the tick where liveTime is exactly 5; later ticks
                    // just count sendTime.
                    socket.emit("game_ping", "");
                }
            }
            // The runnable reschedules itself, so only handler.removeCallbacks stops it; starting
            // it twice would make two chains tick.
            handler.postDelayed(runnable, 1000);
        }
    };
    /**
     * A user_state_push from the server just triggers another login with the saved user ID.
     */
    private Emitter.Listener satePush = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            sendLogin();
        }
    };
    /**
     * Any pong resets all three heartbeat fields, restarting the five-second quiet period before
     * the next ping.
     */
    private Emitter.Listener game_pong = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            liveTime = 0;
            sendTime = 0;
            isSendTime = false;
        }
    };
    /**
     * Keeps the raw payload in the shared jsonObject field and posts a GamesResult wrapping all
     * the event arguments.
     */
    private Emitter.Listener resultCallBack = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                jsonObject = (JSONObject) args[0];
                EventBus.getDefault().post(new GamesResult(args));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Holds whichever payload a listener stored last; listeners write it from the socket thread,
     * so its value is only meaningful inside the listener that just set it.
     */
    private JSONObject jsonObject;
    private Emitter.Listener startGame = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            jsonObject = (JSONObject) args[0];
            try {
                int time = jsonObject.getInt("time");
                // A time of zero or below posts nothing and plays no sound.
                if (jsonObject.getInt("time") > 0) {
                    EventBus.getDefault().post(new StartGame(0, time));
                    // Volume is 0.15 on both channels whenever the effect setting is nonzero and 0
                    // when it is zero; for example effectVolume 7 plays at 0.15, not at 7.
                    soundPool.play(startVoice, effectVolume != 0 ? 0.15f : effectVolume, effectVolume == 0 ? effectVolume : 0.15f, 1, 0, 1);
                }
            } catch (JSONException e) {
            }
        }
    };
    /**
     * A room chat message is posted to subscribers as a RoomBarrage; a bad payload is dropped with
     * nothing posted.
     */
    private Emitter.Listener roomBarrage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                RoomBarrage barrage = gson.fromJson(getJsonObject(args[0]).toString(), RoomBarrage.class);
                EventBus.getDefault().post(barrage);
            } catch (Exception e) {
            }
        }
    };
    private Emitter.Listener put_coins = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("买球回调", args[0].toString());
            // getJsonObject casts the argument, so the payload must already be a JSONObject.
            BuyBallBean bean = gson.fromJson(getJsonObject(args[0]).toString(), BuyBallBean.class);
            EventBus.getDefault().post(bean);
        }
    };

    /**
     * Bound to mac_error: posts only the errmsg text, as a plain String event; optString gives an
     * empty string when the key is absent.
     */
    private Emitter.Listener returnConis = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.e("ops------a-----------", args[0].toString());
            try {
                JSONObject error = new JSONObject(args[0].toString());
                EventBus.getDefault().post(error.optString("errmsg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    private Emitter.Listener otherSuccess = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            try {
                // Parsed with Gson from the JSONObject's text, so field names in OtherSuccess must
                // match the server's keys.
                OtherSuccess otherSuccess = gson.fromJson(getJsonObject(args[0]).toString(), OtherSuccess.class);
                EventBus.getDefault().post(otherSuccess);
            } catch (Exception e) {
            }
        }
    };

    private Emitter.Listener getEnterRoomResult = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // Only Gson syntax errors are caught here; a non-JSONObject argument throws out of
                // the listener.
                EnterroomResult enterroomResult = gson.fromJson(getJsonObject(args[0]).toString(), EnterroomResult.class);
                EventBus.getDefault().post(enterroomResult);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    };
    private Emitter.Listener updateRoomInfo = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                String json = getJsonObject(args[0]).toString();
                // toString on a JSONObject never returns null, so this check lets every cast
                // payload through to Gson.
                if (json != null) {
                    UpdateRoomInfo updateRoomInfo = gson.fromJson(json, UpdateRoomInfo.class);
                    EventBus.getDefault().post(updateRoomInfo);
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Subscribers get a GetPlayerInfo in each handled case: an empty one for a "{}" payload, a
     * null parse or any exception, otherwise the nested object from GetPlayerMessage.
     */
    private Emitter.Listener getPlayer_info = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                String  json = getJsonObject(args[0]).toString();
                // Compares the text exactly, so an empty object with whitespace would go on to
                // Gson instead.
                if (json.equals("{}")){
                    EventBus.getDefault().post(new GetPlayerInfo());
                }else{
                GetPlayerMessage playerMessage = gson.fromJson(json, GetPlayerMessage.class);
                if (playerMessage == null) {
                    EventBus.getDefault().post(new GetPlayerInfo());
                } else {
                    EventBus.getDefault().post(playerMessage.getGetPlayerInfo());
                }
                }
            } catch (Exception e) {

                EventBus.getDefault().post(new GetPlayerInfo());
            }
        }
    };

    /**
     * Builds the bean by hand: "barrage" becomes the content and userInfo.headimg the image; if
     * either key is missing, getString throws and only the failure is logged.
     */
    private Emitter.Listener appBarrage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONObject jsonObject = getJsonObject(args[0]);
                AppDanMaKuBean appDanMaKuBean = new AppDanMaKuBean();
                JSONObject userInfo = jsonObject.getJSONObject("userInfo");
                appDanMaKuBean.setContent(jsonObject.getString("barrage"));
                appDanMaKuBean.setImage(userInfo.getString("headimg"));
                EventBus.getDefault().post(appDanMaKuBean);
                Log.e("app弹幕", jsonObject.getString("barrage") + "-----" + userInfo.getString("headimg"));
            } catch (Exception e) {
                Log.e("app弹幕", "失败");
            }

        }
    };
    /**
     * Reused for every chat-record event; subscribers receive this same list instance, which is
     * cleared and refilled by the next record, so a subscriber that keeps it must copy it.
     */
    private List<DanMaKuListBean> list = new ArrayList<>();
    private Emitter.Listener room_chat_record = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("房间弹幕记录", args[0].toString());
            // Cleared before parsing; if a record fails midway the partly filled list stays here
            // and nothing is posted.
            if (list.size() > 0) {
                list.clear();
            }
            try {
                JSONArray jsonArray = getJsonObject(args[0]).getJSONArray("records");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DanMaKuListBean danMaKuListBean = new DanMaKuListBean();
                    // userImg and userId are optional (optString falls back to an empty string),
                    // but userName and chat are required and a missing one aborts the whole batch.
                    danMaKuListBean.setUserImg(jsonObject.optString("userImg"));
                    danMaKuListBean.setUserId(jsonObject.optString("userId"));
                    danMaKuListBean.setName(jsonObject.getString("userName"));
                    danMaKuListBean.setContent(jsonObject.getString("chat"));
                    list.add(danMaKuListBean);
                }
                // The event type EventBus sees is ArrayList, so subscribers must accept that type.
                EventBus.getDefault().post(list);
            } catch (Exception e) {
            }
        }
    };
    private Emitter.Listener gslr_update_room_info = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
            Log.e("怪兽猎人", args[0].toString());
            // Unlike the listeners above, this one and those below parse args[0].toString()
            // directly, so any argument whose text is JSON is accepted.
            MonsterHunterBean hunterBean = gson.fromJson(args[0].toString(), MonsterHunterBean.class);
            EventBus.getDefault().post(hunterBean);
        }catch (Exception e){

        }
        }
    };
    /**
     * The server's answer to a move_down emit; the parsed result is handed on unchanged.
     */
    private Emitter.Listener move_down = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
            Log.e("下抓返回", args[0].toString());
            MoveDownBean moveDownBean = gson.fromJson(args[0].toString(), MoveDownBean.class);
            EventBus.getDefault().post(moveDownBean);
        }catch (Exception e){

        }
        }
    };

    /**
     * Bound to the topPrizeScore event, not to a name matching this field.
     */
    private Emitter.Listener topPrize = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                TopPrize topPrizeBean = gson.fromJson(args[0].toString(), TopPrize.class);
                EventBus.getDefault().post(topPrizeBean);
            } catch (Exception e) {

            }
        }
    };
    // 自动抓取
    private Emitter.Listener auto_play = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                RepeatingpatternsBean repeatingpatternsBean = gson.fromJson(args[0].toString(), RepeatingpatternsBean.class);
                EventBus.getDefault().post(repeatingpatternsBean);
            }catch (Exception e){

            }
        }
    };
    /**
     * Bad payloads are dropped silently, so subscribers see no reset event at all.
     */
    private Emitter.Listener resetGameState = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
            ResetGameStateBean resetGameStateBean = gson.fromJson(args[0].toString(), ResetGameStateBean.class);

            EventBus.getDefault().post(resetGameStateBean);
        } catch (Exception e) {
        }
        }
    };
    private Emitter.Listener game_room = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
            GameRoomBean gameRoomBean = gson.fromJson(args[0].toString(), GameRoomBean.class);
            EventBus.getDefault().post(gameRoomBean);
        }catch (Exception e){

        }
        }
    };
    /**
     * Unlike most listeners, a parse failure is printed here rather than swallowed without trace.
     */
    private Emitter.Listener gain_wawa = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            try {
            GainWawaBean gainWawaBean = gson.fromJson(args[0].toString(), GainWawaBean.class);
            EventBus.getDefault().post(gainWawaBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    };
    private Emitter.Listener resultCallbackExtra = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            try {
            Log.e("caonimaaaaaa", args[0].toString());
            ResultCallBackExtraBean resultCallBackExtraBean = gson.fromJson(args[0].toString(), ResultCallBackExtraBean.class);
            EventBus.getDefault().post(resultCallBackExtraBean);
        } catch (Exception e) {

        }
        }
    };

    /**
     * The parsed WinPrizeBean is posted for the lucky-draw screen; exceptions are swallowed.
     */
    private Emitter.Listener enter_lucky_wawa = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
            Log.e("caonimaaaaaa", args[0].toString() + "-----------");
            WinPrizeBean winPrizeBean = gson.fromJson(args[0].toString(), WinPrizeBean.class);
            EventBus.getDefault().post(winPrizeBean);
        }catch (Exception e) {
            }
            //抽奖
        }

    };
    private Emitter.Listener app_frame = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
            MyAppBean myAppBean = gson.fromJson(args[0].toString(), MyAppBean.class);
            EventBus.getDefault().post(myAppBean);
        }catch (Exception e){

        }
        }
    };

    /**
     * The server signals that this account logged in elsewhere: the socket is closed, the saved
     * user data and shared preferences are wiped, and the login screen opens.
     */
    private Emitter.Listener otherClientLogin = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            //被T下线
            try {
                socket.close();
                UserSaveDate.clear(MyApplication.getContext());
                SPUtils.clear(MyApplication.getContext());
                // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK
                // removes the existing back stack so the user cannot return to a logged-in screen.
                startActivity(new Intent(MyApplication.getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } catch (JsonSyntaxException e) {
            }
        }

    };
    /**
     * Also bound to enter_room_result alongside getEnterRoomResult, so both run; this one asks for
     * player info (state 8) and room info (state 9) for the last machine address.
     */
    private Emitter.Listener enterRoom = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            sendGamePlayOperation(8, macid, "", 1);
            sendGamePlayOperation(9, macid, "", 1);

        }
    };
    /**
     * On user_error the client logs in again, reconnecting first if needed, and then posts a
     * sticky EnterRoombean so a subscriber that registers later still receives it.
     */
    private Emitter.Listener userError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (socket.connected()) {
                sendLogin();
            } else {
                socket.close();
                socket.connect();
                sendLogin();
            }
            Log.e("ceshiaenterroom", "------------------1");
            EnterRoombean enterRoombean = new EnterRoombean();
            EventBus.getDefault().postSticky(enterRoombean);


        }
    };
    /**
     * Assigned in onCreate and set to null only by clearSocketConnection.
     */
    private Socket socket;

    /**
     * Runs on the main thread. Stops the heartbeat, which would reconnect, and closes the socket;
     * listeners stay attached, and restartCoonection reopens it and restarts the heartbeat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeScoket(CloseScoketBean closeScoketBean) {
        handler.removeCallbacks(runnable);
        socket.close();
    }

    /**
     * Stops the heartbeat, detaches every listener (IO.socket hands the process one shared socket,
     * which a later service reuses) and leaves socket null. Every other method that uses it would
     * then throw NullPointerException, so nothing else may be called afterwards; onDestroy skips
     * the socket.
     */
    public void clearSocketConnection() {
        handler.removeCallbacks(runnable);
        socket.off("start_game", startGame);
        socket.off("resultCallback", resultCallBack);
        socket.off();
        socket.close();
        socket = null;
    }

    /**
     * Emits login with the saved user ID only when that ID is not the empty string; JSON or socket
     * errors are swallowed, so a failed login leaves no trace.
     */
    public void sendLogin() {
        //登录
        if (!"".equals(UserSaveDate.getSaveDate().getDate("userid"))) {
            try {
                JSONObject login = new JSONObject();
                login.put("userid", UserSaveDate.getSaveDate().getDate("userid"));
                socket.emit("login", login);
            } catch (Exception e) {

            }

        }

    }

    /**
     * Builds one payload and picks the event by state: 0 start, 1-4 and 101-104 moves, 5 grab, 6
     * enter, 7 exit, 8-9 info requests, 10 cancels vibration only, 11-14 stop a move, 15 coins, 16
     * logout, 17 auto play, 18 points. Any other state builds the payload and sends nothing.
     */
    public void sendGamePlayOperation(int state, String name, String coins, int type) {
        JSONObject game = new JSONObject();
        try {
            // Records the address before anything can fail, so the enter_room_result listener's
            // follow-up requests target the latest machine.
            macid = name;
            game.put("userid", UserSaveDate.getSaveDate().getDate("userid"));
            game.put("mac_addr", name);
            // The same string goes into side, power and mode, and for states 5 and 6 it is also
            // parsed as a number.
            game.put("side", coins);
            game.put("power", coins);
            game.put("mode", coins);

            Log.i("opslog", game.toString() + "------------" + coins + "---------" + state + "----默认音乐type" + type);
            switch (state) {
                case 0:
                    socket.emit("start_game", game);
                    break;
                case 1:
                    // Move feedback: a 70 ms vibration when the setting is on, plus the move sound
                    // at 0.1, or silent when effectVolume is zero.
                    if (isGameVib) {
                        vibrator.vibrate(70);
                    }
                    soundPool.play(moveVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    socket.emit("move_front", game);
                    break;
                case 2:
                    if (isGameVib) {
                        vibrator.vibrate(70);
                    }
                    soundPool.play(moveVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    socket.emit("move_back", game);
                    break;
                case 3:
                    if (isGameVib) {
                        vibrator.vibrate(70);
                    }
                    soundPool.play(moveVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    socket.emit("move_left", game);
                    break;
                case 4:
                    if (isGameVib) {
                        vibrator.vibrate(70);
                    }
                    soundPool.play(moveVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    socket.emit("move_right", game);
                    break;
                case 5:
                    Log.i("grabtag", "down");
                    // coins must be numeric here; a NumberFormatException is not a JSONException,
                    // so it reaches the caller. Example: "2" plays the take sound; "5" with type
                    // 10 plays nothing, and with any other type the button sound.
                    if (3 > Integer.parseInt(coins)) {
                        soundPool.play(tackVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    } else if (10 != type) {
                        soundPool.play(shortBtnVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    }
                    Log.i("grabtag", "down2");
                    socket.emit("move_down", game);
                    break;
                case 6:
                    Log.i("ypzgame", "entir");
                    // Values below 3 first post a MusicType with type 0, which autoMusic receives;
                    // that type matches neither win nor lose, so it only refreshes the volume
                    // settings.
                    if (3 > Integer.parseInt(coins)) {
                        EventBus.getDefault().post(new MusicType(0, Integer.parseInt(coins)));
                    }
                    socket.emit("enter_room", game);

                    break;
                case 7:
                    socket.emit("exit_room", game);
                    // Leaving a room also stops the background player if one was created.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                    break;

                case 8:
                    Log.i("ypz", "get_player_infobyClient");
                    socket.emit("get_player_info", game);
                    break;
                case 9:
                    Log.i("ypz", "update_room_infobyClient");
                    socket.emit("update_room_info", game);
                    break;
                // Sends nothing; it only stops a running vibration on devices that have a
                // vibrator.
                case 10:

                    if (vibrator != null) {
                        if (vibrator.hasVibrator()) {
                            vibrator.cancel();
                        }
                    }
                    break;
                // States 11-14 cancel the move vibration before telling the server the direction
                // key was released.
                case 11:
                    if (vibrator != null) { //先关闭震动
                        if (vibrator.hasVibrator()) {
                            vibrator.cancel();
                        }
                    }
                    socket.emit("front_stop", game);
                    break;
                case 12:
                    if (vibrator != null) { //先关闭震动
                        if (vibrator.hasVibrator()) {
                            vibrator.cancel();
                        }
                    }
                    socket.emit("back_stop", game);
                    break;
                case 13:
                    if (vibrator != null) { //先关闭震动
                        if (vibrator.hasVibrator()) {
                            vibrator.cancel();
                        }
                    }
                    socket.emit("left_stop", game);
                    break;
                case 14:
                    if (vibrator != null) { //先关闭震动
                        if (vibrator.hasVibrator()) {
                            vibrator.cancel();
                        }
                    }
                    socket.emit("right_stop", game);
                    break;
                case 15:
                    socket.emit("put_coins", game);
                    break;
                case 16:
                    socket.emit("logout", game);
                    break;
                case 17:
                    socket.emit("auto_play", game);
                    break;
                case 18:
                    socket.emit("getUserPt", game);
                    break;
                // Diagonal moves get the same vibration and sound as the four straight moves.
                case 101:
                    if (isGameVib) {
                        vibrator.vibrate(70);
                    }
                    soundPool.play(moveVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    socket.emit("move_lf", game);
                    break;
                case 102:
                    if (isGameVib) {
                        vibrator.vibrate(70);
                    }
                    soundPool.play(moveVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    socket.emit("move_lb", game);
                    break;
                case 103:
                    if (isGameVib) {
                        vibrator.vibrate(70);
                    }
                    soundPool.play(moveVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    socket.emit("move_rf", game);
                    break;
                case 104:
                    if (isGameVib) {
                        vibrator.vibrate(70);
                    }
                    soundPool.play(moveVoice, effectVolume != 0 ? 0.1f : effectVolume, effectVolume == 0 ? effectVolume : 0.1f, 1, 0, 0);
                    socket.emit("move_rb", game);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 发送弹幕
     *
     * @param state      0房间弹幕 1APP弹幕
     * @param barrage    弹幕文本
     * @param macaddress 房间弹幕
     */
    public void sendBarrage(int state, String barrage, String macaddress) {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", UserSaveDate.getSaveDate().getDate("userid"));
            object.put("barrage", barrage);
            // Any state other than 0 or 1 builds the payload and sends nothing; only room chat
            // carries mac_addr.
            switch (state) {
                case 0:
                    object.put("mac_addr", macaddress);
                    Log.i("ypz", object.toString());
                    socket.emit("roomBarrage", object);
                    break;
                case 1:
                    socket.emit("appBarrage", object);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Counterpart to closeScoket. Removing before posting keeps a single heartbeat chain even if
     * the heartbeat is still running; posting runs the first tick at once rather than after a
     * second.
     */
    public void restartCoonection() {
        socket.open();
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder hands back this same service instance.
        return new ScoketBinder();
    }

    /**
     * Casts the raw argument and also stores it in the shared jsonObject field; a non-JSONObject
     * argument throws ClassCastException.
     */
    private JSONObject getJsonObject(Object args) {
        jsonObject = (JSONObject) args;
        return jsonObject;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All setup shares one catch, so an exception at any step skips every later step, for
        // example leaving the sound pool or the EventBus registration unset.
        try {
            isGameVideo = UserSaveDate.getSaveDate().getGameSetting("isGameVideo");
            isGameVib = UserSaveDate.getSaveDate().getGameSetting("isGameVib");
            vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
            socket = IO.socket(url);
            socket.connect();
            // Each off uses this instance's listener objects, so it removes only those exact
            // listeners before they are attached.
            socket.off("start_game", startGame);
            socket.off("resultCallback", resultCallBack);
            socket.off("roomBarrage", roomBarrage);
            socket.off("put_coins", put_coins);
            socket.off("update_room_info", updateRoomInfo);
            socket.off("get_player_info", getPlayer_info);
            socket.off("appBarrage", appBarrage);
            socket.off("room_chat_record", room_chat_record);
            socket.off("gslr_update_room_info", gslr_update_room_info);
            socket.off("move_down", move_down);
            socket.off("topPrizeScore", topPrize);
            socket.off("auto_play", auto_play);
            socket.off("resetGameState", resetGameState);
            socket.off("game_room", game_room);
            socket.off("gain_wawa", gain_wawa);
            socket.off("resultCallbackExtra", resultCallbackExtra);
            socket.off("enter_lucky_wawa", enter_lucky_wawa);
            socket.off("app_frame", app_frame);
            socket.off("other_client_login", otherClientLogin);
            socket.off("game_pong", game_pong);


            socket.off("user_state_push", satePush);

            socket.off("enter_room_result", enterRoom);

            socket.off("user_error", userError);
            socket.off("other_success", otherSuccess);
            socket.off("enter_room_result", getEnterRoomResult);
            socket.off("mac_error", returnConis);

            socket.on("start_game", startGame);
            socket.on("resultCallback", resultCallBack);
            socket.on("roomBarrage", roomBarrage);
            socket.on("put_coins", put_coins);
            socket.on("update_room_info", updateRoomInfo);
            socket.on("get_player_info", getPlayer_info);
            socket.on("appBarrage", appBarrage);
            socket.on("room_chat_record", room_chat_record);
            socket.on("gslr_update_room_info", gslr_update_room_info);
            socket.on("move_down", move_down);
            socket.on("topPrizeScore", topPrize);
            socket.on("auto_play", auto_play);
            socket.on("resetGameState", resetGameState);
            socket.on("game_room", game_room);
            socket.on("gain_wawa", gain_wawa);
            socket.on("resultCallbackExtra", resultCallbackExtra);
            socket.on("enter_lucky_wawa", enter_lucky_wawa);
            socket.on("app_frame", app_frame);
            socket.on("other_client_login", otherClientLogin);
            socket.on("game_pong", game_pong);
            socket.on("user_state_push", satePush);
            // enter_room_result gets two listeners (enterRoom and getEnterRoomResult), and both
            // run for each event.
            socket.on("enter_room_result", enterRoom);

            socket.on("user_error", userError);
            socket.on("other_success", otherSuccess);
            socket.on("enter_room_result", getEnterRoomResult);
            socket.on("mac_error", returnConis);
            // Same remove-then-post pairing as restartCoonection, so only one heartbeat chain is
            // ticking.
            handler.removeCallbacks(runnable);
            handler.post(runnable);

            // Registration is needed before the @Subscribe methods below receive
            // PlayGameSubscribe, UserScokeLogin, SendBarrage and the other events.
            EventBus.getDefault().register(this);
            // One stream at a time, so starting a new effect stops the one already playing;
            // loading is asynchronous, and play before a sample finishes loading makes no sound.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            winnerVosic = soundPool.load(getApplicationContext(), R.raw.w_music, 1);
            loseVosic = soundPool.load(getApplicationContext(), R.raw.l_music, 1);
            tackVoice = soundPool.load(getApplicationContext(), R.raw.take, 1);
            shortBtnVoice = soundPool.load(getApplicationContext(), R.raw.button_bgm1, 1);
            startVoice = soundPool.load(getApplicationContext(), R.raw.readygo, 1);
            moveVoice = soundPool.load(getApplicationContext(), R.raw.move, 1);
            // Read after the samples so both volumes are set from the saved game settings before
            // the first effect plays.
            effectVolume = UserSaveDate.getSaveDate().getGameInt("effectVolume");
            musicVoluem = UserSaveDate.getSaveDate().getGameInt("musicVolume");
        } catch (Exception e) {
        }
    }

    /**
     * Builds the background player; because onPrepared starts playback, a prepareAsync call in
     * playMusic is what makes it audible.
     */
    private void mediaPlayerInit() {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(1, 1);
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                              public void onPrepared(MediaPlayer mp) {
                                                  mediaPlayer.start();
                                              }
                                          }
        );
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * ASYNC mode runs the emit and its sound and vibration on an EventBus background thread, not
     * on the thread that posted the request.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void socketGame(PlayGameSubscribe playGameSubscribe) {
        sendGamePlayOperation(playGameSubscribe.getType(), playGameSubscribe.getMac_id(), playGameSubscribe.getSide(), playGameSubscribe.getMusicType());
    }

    /**
     * Keeps the event in userScokeLogin and then logs in with the saved user ID.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void socketLogin(UserScokeLogin userScokeLogin) {
        this.userScokeLogin = userScokeLogin;
        sendLogin();
    }

    /**
     * Forwards the event's type, text and machine address unchanged to sendBarrage.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void soketBarrage(SendBarrage sendBarrages) {
        sendBarrage(sendBarrages.getType(), sendBarrages.getBarrage(), sendBarrages.getMac_id());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches EventBus and every socket listener, stops the heartbeat, releases the sound pool
        // and closes the socket.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        soundPool.release();
        if (socket == null) {
            return;
        }
        socket.off("start_game", startGame);
        socket.off("resultCallback", resultCallBack);
        socket.off("roomBarrage", roomBarrage);
        socket.off("put_coins", put_coins);
        socket.off("update_room_info", updateRoomInfo);
        socket.off("get_player_info", getPlayer_info);
        socket.off("appBarrage", appBarrage);
        socket.off("room_chat_record", room_chat_record);
        socket.off("gslr_update_room_info", gslr_update_room_info);
        socket.off("move_down", move_down);
        socket.off("topPrizeScore", topPrize);
        socket.off("auto_play", auto_play);
        socket.off("resetGameState", resetGameState);
        socket.off("game_room", game_room);
        socket.off("gain_wawa", gain_wawa);
        socket.off("resultCallbackExtra", resultCallbackExtra);
        socket.off("enter_lucky_wawa", enter_lucky_wawa);
        socket.off("app_frame", app_frame);
        socket.off("other_client_login", otherClientLogin);
        socket.off("game_pong", game_pong);
        socket.off("user_state_push", satePush);
        socket.off("enter_room_result", enterRoom);

        socket.off("user_error", userError);
        socket.off("other_success", otherSuccess);
        socket.off("enter_room_result", getEnterRoomResult);
        socket.off("mac_error", returnConis);
        socket.close();
    }

    private Call<UpdateUser> updateUserCall;
    /**
     * Saves the refreshed account, user ID, name, level, score and coins, then posts
     * UpdateSucessful, only if the response is successful, has a body, reports errcode 0 and
     * carries data; in every other case, and on network failure, nothing is saved or posted.
     */
    private Callback<UpdateUser> updateUserCallback = new Callback<UpdateUser>() {
        @Override
        public void onResponse(Call<UpdateUser> call, Response<UpdateUser> response) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    if (response.body().geterrcode() == 0) {
                        if (response.body().getdata() != null) {
                            Data data = response.body().getdata();
                            UserSaveDate.getSaveDate().setDate("account", data.getaccount());
                            UserSaveDate.getSaveDate().setDate("userid", data.getuserid());
                            UserSaveDate.getSaveDate().setDate("name", data.getname());
                            UserSaveDate.getSaveDate().setDate("lv", data.getlv());
                            UserSaveDate.getSaveDate().setDate("score", data.getscore());
                            UserSaveDate.getSaveDate().setDate("coins", data.getcoins());
                            EventBus.getDefault().post(new UpdateSucessful());
                        }
                    }
                }

            }

        }

        @Override
        public void onFailure(Call<UpdateUser> call, Throwable t) {

        }
    };

    /**
     * Looks up the current user by the saved account; the call runs asynchronously, and each event
     * replaces updateUserCall with a new call.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void UpdateUser(UpdateUser user) {
        updateUserCall = NetClient.getNetClient().getUserApi().updateUserCall(UserSaveDate.getSaveDate().getDate("account"));
        updateUserCall.enqueue(updateUserCallback);
    }

    private boolean isFistMusic = true;
    /**
     * Initial values are read as the object is built and read again in onCreate; gameSetting
     * changes them later.
     */
    private boolean isGameVideo = UserSaveDate.getSaveDate().getGameSetting("isGameVideo");
    private boolean isGameVib = UserSaveDate.getSaveDate().getGameSetting("isGameVib");

    /**
     * Re-reads both volume settings each time. Example: musicVolume 6 with a stream maximum of 15
     * gives 6 / 15 = 0.4 for the background player; a setting above the maximum gives more than 1.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void autoMusic(MusicType type) {
        effectVolume = UserSaveDate.getSaveDate().getGameInt("effectVolume");
        musicVoluem = UserSaveDate.getSaveDate().getGameInt("musicVolume");
        AudioManager mAudioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
// 最大音量
        float streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
// 计算得到音量级别
        float volume = musicVoluem / streamMaxVolume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
        // Type 2 plays the win sound and type 3 the lose sound, each at 0.15 or silent when
        // effectVolume is zero; other types only update the volumes.
        switch (type.getType()) {
            case 2://赢了
                Log.i("ypz", "2");
                soundPool.play(winnerVosic, effectVolume != 0 ? 0.15f : effectVolume, effectVolume == 0 ? effectVolume : 0.15f, 1, 0, 0);
                break;
            case 3://输了
                Log.i("ypz", "3");
                soundPool.play(loseVosic, effectVolume != 0 ? 0.15f : effectVolume, effectVolume == 0 ? effectVolume : 0.15f, 1, 0, 0);
                break;
        }
    }

    /**
     * Type 2 toggles isGameVideo and type 3 toggles the move vibration; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void gameSetting(GameSetting gameSetting) {
        switch (gameSetting.getType()) {
            case 2:
                isGameVideo = gameSetting.isOpen();
                break;

            case 3:

                isGameVib = gameSetting.isOpen();
                break;

        }
    }

    private void playMusic() {
        // A player with a position above zero is resumed where stopMusic paused it; otherwise a
        // fresh proxied stream is set up.
        if (mediaPlayer != null && mediaPlayer.getCurrentPosition() > 0) {
            mediaPlayerHttpProxy = null;
            mediaPlayer.start();
        } else {

            try {

                mediaPlayerHttpProxy = new MediaPlayerProxy("yinyue",false);
                mediaPlayerHttpProxy.setOnCaChedProgressUpdateListener(new MediaPlayerProxy.OnCaChedProgressUpdateListener() {
                    @Override
                    public void updateCachedProgress(int progress) {
                    }
                });

                String url = "http://gddx.sc.chinaz.com/Files/DownLoad/sound1/201808/10527.wav";
                // The player reads the audio through the local address returned by the proxy, so
                // the proxy must be started before prepareAsync.
                url = mediaPlayerHttpProxy.getLocalURLAndSetRemotSocketAddr(url);
                mediaPlayerHttpProxy.startProxy();
                mediaPlayer.setDataSource(url);
                // Preparation is asynchronous, and playback starts from the onPrepared listener
                // set in mediaPlayerInit; a player that is missing or not idle makes setDataSource
                // throw, which is only logged.
                mediaPlayer.prepareAsync();
            }
            catch (Exception e){
                LogTool.ex(e);
            }

        }
    }

    private void stopMusic() {

        // Pausing keeps the playback position, which is what lets playMusic resume rather than
        // rebuild.
        mediaPlayer.pause();

    }

    /**
     * Lets a bound client reach the service object itself and call its public methods directly.
     */
    public class ScoketBinder extends Binder {
        public ScoketServer scoketServer() {
            return ScoketServer.this;
        }
    }
}
