/*
 * Keeps the keyboard's emoji catalogue in memory and on disk. Emoji sets live in timestamped
 * folders holding an emoji.json. The set comes either from bundled assets or from a downloaded
 * zip. The JSON is split into static and animated groups plus a per-identity list of recently used
 * emojis. The groups are mirrored into SharedPreferences as string sets, so a later start can
 * rebuild them without parsing the JSON again. Every rebuild ends with a LiveData post and an
 * EventBus event. Work that touches files or the groups is queued on one background thread, so
 * those tasks run one after another.
 */
package com.sellanor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.sellanor.EmoDataConfig;
import com.sellanor.display.EmojiSpan;
import com.sellanor.request.entity.EmojiVo;
import com.sellanor.request.entity.EmojiVoEx;
import com.sellanor.utils.EmoticonDownloadUtil;
import com.sellanor.utils.FileUtils;
import com.sellanor.utils.KBLog;
import com.sellanor.utils.ObjectFileUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.inters.LPDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Callers start with init, which picks the asset path or the cached path. After that they read
 * groups through getEmojiDataByGroup and look up single emojis through emojiFor.
 */
public class EmojiDataDispatcher {
    /**
     * Prefix shared by every versioned emoji folder; a full folder name is this prefix plus "."
     * and a millisecond timestamp.
     */
    private final String baseEmojiDestDir;
    private Context context;
    private SharedPreferences sp;

    /**
     * Only ever posted true, so observers treat each post as a change signal rather than reading a
     * value.
     */
    private MutableLiveData<Boolean> emojiData;
    // group 0: static emojis, 1: gif emojis, 2: recently used emojis
    private SparseArray<List<EmojiVoEx>> groupedEmojiData;
    /**
     * In-memory copy of the "emoji_updated" preference, loaded in the constructor and kept in step
     * by the set and clear methods.
     */
    private boolean isUpdated = false;

    private EmoDataConfig dataConfig;
    /**
     * Identity the current recent list was loaded for; getEmojiDataByGroup compares it with the
     * config's identity to detect a switch.
     */
    private String identity;

    /**
     * Folder currently in use. The constructor restores it from prefs only if that folder still
     * exists; otherwise it picks a fresh timestamped name without creating it.
     */
    private String emojiDestDir;

    public EmojiDataDispatcher(Context context) {
        this.context = context.getApplicationContext();

        sp = this.context.getSharedPreferences("calrero_kb_emotions.data", Context.MODE_PRIVATE);
        baseEmojiDestDir = EmoticonDownloadUtil.getEmoticonParentFile(this.context).getAbsolutePath() + "/keyboard/e";

        // Restores the flag so isEmojiUpdated keeps reporting a pending update across restarts.
        isUpdated = sp.getBoolean("emoji_updated", false);

        emojiDestDir = sp.getString("emoji_base_dir", null);
        if (emojiDestDir == null || !(new File(emojiDestDir)).exists()) {
            emojiDestDir = (baseEmojiDestDir + "." + System.currentTimeMillis());
        }
        emojiData = new MutableLiveData<>();
        groupedEmojiData = new SparseArray<>(3);
    }

    public boolean hasEmojiRun() {
        return sp.getBoolean("emoji_has_run", false);
    }

    public void setEmojiHasRun() {
        sp.edit().putBoolean("emoji_has_run", true).commit();
    }

    /**
     * Returns true only when the current folder exists, holds emoji.json, and prefs have a version
     * plus both group sets. A missing folder is created as a side effect, but the result is still
     * false, so init falls back to copying assets.
     */
    private final boolean checkRunningEnv() {
        try {
            File dest = new File(emojiDestDir);
            if (!dest.exists()) {
                if (!dest.mkdirs()) {
                    KBLog.debug(String.format("creating %s failed~!!!", emojiDestDir));
                }
                return false;
            }
            File emojiJson = new File(emojiDestDir, "emoji.json");
            if (!emojiJson.exists()) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        // Any one of the three keys missing forces the asset path even when the files are present.
        return sp.contains("emoji_version") && sp.contains("emoji_static") && sp.contains("emoji_gif");
    }

    /**
     * Single thread, so initialise, load, recent-list updates and unzip tasks run strictly in the
     * order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Copies the bundled "emoji-v0" assets into a new folder and builds the groups from them. It
     * then persists with version 0, which is stored only if no version exists yet. An exception
     * skips the callback.
     */
    public void initLocalEmoji(Runnable callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doInitLocalEmojis("emoji-v0");
                    updateLocalEmoji(0);
                    if (callback != null) {
                        callback.run();
                    }
                } catch (Exception ex) {
                    KBLog.debug("read local emoji exception: ", ex.toString());
                }
            }
        });
    }

    /**
     * Builds the dictionary on first use and returns a copy of its names, so callers cannot change
     * the dictionary through the list.
     */
    public List<String> allEmojiKeywords() {
        if (emojiDictionary == null) {
            initEmojiDictionary();
        }
        return new ArrayList<>(emojiDictionary.keySet());
    }

    /**
     * Recent lists are stored per identity. With no config or an empty identity the key is just
     * "emoji_last_".
     */
    private final String recentKey() {
        return String.format("emoji_last_%s",
                (dataConfig != null && !TextUtils.isEmpty(dataConfig.identity())) ? dataConfig.identity() : "");
    }

    /**
     * The fast path rebuilds groups from the prefs string sets. Only when both the static and gif
     * sets are missing or empty does it reparse emoji.json from the current folder.
     */
    public void loadLocalEmoji(Runnable callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<EmojiVoEx> gif = readLocalEmojisBy("emoji_gif");
                List<EmojiVoEx> stat = readLocalEmojisBy("emoji_static");
                // A single non-empty group is enough to skip reparsing the JSON.
                boolean needReload = (stat == null || stat.size() == 0) && (gif == null || gif.size() == 0);
                if (!needReload) {
                    KBLog.debug("load local emojis without reloading.");
                    List<EmojiVoEx> recents = readLocalEmojisBy(recentKey());

                    groupedEmojiData.put(1, gif);
                    groupedEmojiData.put(0, stat);
                    // Must follow the two puts, since the dictionary is filled from groups 0 and
                    // 1.
                    initEmojiDictionary();
                    List<EmojiVoEx> list = null;
                    if (recents != null && recents.size() > 0) {
                        list = new ArrayList<>();
                        for (EmojiVoEx last : recents) {
                            // Recent entries are swapped for the dictionary's own objects, so the
                            // recent group shares instances with the main groups and only carries
                            // over the saved timestamp. Names no longer in the catalogue are
                            // dropped.
                            EmojiVoEx vo = emojiDictionary.get(last.emojiName);
                            if (vo != null) {
                                vo.ts = last.ts;
                                list.add(vo);
                            }
                        }
                        recents.clear();
                    }
                    groupedEmojiData.put(2, list);
                    onDataUpdateNotification();
                    if (callback != null) callback.run();
                } else {
                    KBLog.debug("load local emojis with reloading...");
                    String emojiJson = ObjectFileUtils.readFromFile(emojiDestDir + "/emoji.json");
                    if (TextUtils.isEmpty(emojiJson)) {
                        KBLog.debug("cannot read emoji.json");
                        // With no readable JSON the callback is not run and the groups stay as
                        // they were.
                        return;
                    }
                    List<EmojiVoEx> tmp = new Gson().fromJson(emojiJson, new TypeToken<List<EmojiVoEx>>() {
                    }.getType());
                    List<EmojiVoEx> recents = readLocalEmojisBy(recentKey());
                    List<EmojiVoEx> gifList = new ArrayList<>(), statList = new ArrayList<>();
                    emojiDictionary = new HashMap<>();
                    if (tmp != null) {
                        for (int i = 0; i < tmp.size(); i++) {
                            EmojiVoEx vo = tmp.get(i);
                            if (!TextUtils.isEmpty(vo.tinyUrl) && !TextUtils.isEmpty(vo.emojiName)) {
                                // order is the position in the raw JSON list, counting skipped
                                // entries. With [A without tinyUrl, B, C], B gets 1 and C gets 2,
                                // which readLocalEmojisBy later sorts by.
                                vo.order = i;
                                emojiDictionary.put(vo.emojiName, vo);
                                // An entry is static only when it has neither a large URL nor a
                                // remote value; anything with either goes to the gif group.
                                if (TextUtils.isEmpty(vo.largeUrl) && TextUtils.isEmpty(vo.remote)) {
                                    statList.add(vo);
                                } else {
                                    gifList.add(vo);
                                }
                            }
                        }
                        List<EmojiVoEx> list = null;
                        if (recents != null && recents.size() > 0) {
                            list = new ArrayList<>();
                            for (EmojiVoEx last : recents) {
                                EmojiVoEx vo = emojiDictionary.get(last.emojiName);
                                if (vo != null) {
                                    vo.ts = last.ts;
                                    list.add(vo);
                                }
                            }
                            recents.clear();
                        }
                        groupedEmojiData.put(2, list);
                        groupedEmojiData.put(1, gifList);
                        groupedEmojiData.put(0, statList);
                        onDataUpdateNotification();
                        if (callback != null) callback.run();
                        // Writes the freshly parsed groups back to prefs under the version already
                        // stored, so the next start can take the fast path.
                        updateLocalEmoji(getEmojiVersion());
                    }
                }
            }
        });
    }

    /**
     * The config must be non-null because its identity is read at once. The callback runs on the
     * executor thread, not the caller's.
     */
    public void init(final EmoDataConfig config, final Runnable callback) {
        this.dataConfig = config;
        this.identity = config.identity();
        if (!checkRunningEnv()) {
            initLocalEmoji(callback);
        } else {
            loadLocalEmoji(callback);
        }
    }

    /**
     * Type 2 is the recent group, which has no folder of its own. Example: type 0 with "smile.png"
     * gives "<current folder>/icon/smile.png", and type 1 uses "gif" instead.
     */
    public String toAbsPath(int type, String remoteSide) {
        if (2 == type) return null;
        return String.format("%s/%s/%s", emojiDestDir, type == 1 ? "gif" : "icon", remoteSide);
    }

    public final int getEmojiVersion() {
        return sp.getInt("emoji_version", 0);
    }

    public boolean isEmojiUpdated() {
        // Short-circuits to false without touching prefs when the memory flag is clear. When it is
        // set, it rereads the preference and stores that value back into the flag.
        return isUpdated && (isUpdated = sp.getBoolean("emoji_updated", false));
    }

    /**
     * Skips the prefs write when the flag is already clear.
     */
    public void clearEmojiUpdated() {
        if (isUpdated) {
            isUpdated = false;
            sp.edit().putBoolean("emoji_updated", false).commit();
        }
    }

    public void setEmojiUpdated() {
        isUpdated = true;
        sp.edit().putBoolean("emoji_updated", true).commit();
    }

    /**
     * Merges the emojis found as EmojiSpans in the text into the recent list. It stamps each one
     * with the current time, keeps the seven newest and persists them for the current identity.
     * Blank text does nothing and the callback is not posted.
     */
    public void updateRecentEmojis(final Editable editable, final Runnable callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String text = editable.toString().trim();
                if (TextUtils.isEmpty(text)) return;
                // Keyed by name, so an emoji already in the recent list is replaced rather than
                // listed twice.
                HashMap<String, EmojiVoEx> recents = new HashMap<>();
                synchronized (groupedEmojiData) {
                    List<EmojiVoEx> orgs = getEmojiDataByGroup(2);
                    if (orgs != null && orgs.size() > 0) {
                        for (EmojiVoEx vo : orgs) {
                            recents.put(vo.emojiName, vo);
                        }
                    }
                    EmojiSpan spans[] = editable.getSpans(0, editable.length(), EmojiSpan.class);
                    if (spans != null && spans.length > 0) {
                        for (EmojiSpan srg : spans) {
                            String span = srg.getSource();
                            // The span source is used as the dictionary key; sources with no
                            // matching emoji are ignored.
                            EmojiVoEx vo = (EmojiVoEx) emojiFor(span);
                            if (vo != null) {
                                vo.ts = System.currentTimeMillis();
                                recents.put(vo.emojiName, vo);
                            }
                        }
                    }
                }
                List<EmojiVoEx> lastUsed = new ArrayList<>(recents.values());
                Collections.sort(lastUsed, new Comparator<EmojiVoEx>() {
                    @Override
                    public int compare(EmojiVoEx o1, EmojiVoEx o2) {
                        // Descending by ts. With ts 100 and 200, the 200 entry comes first.
                        return o2.ts > o1.ts ? 1 : o2.ts < o1.ts ? -1 : 0;
                    }
                });
                // subList is a view of the sorted list, which is fine here because the sorted list
                // is not used again.
                if (lastUsed.size() > 7) lastUsed = lastUsed.subList(0, 7);
                groupedEmojiData.put(2, lastUsed);
                // Stored as a HashSet of strings, which loses order; readLocalEmojisBy restores it
                // by sorting on ts.
                sp.edit().putStringSet(recentKey(), emojiToSet(lastUsed)).commit();
                onDataUpdateNotification();
                if (callback != null) {
                    (new Handler(Looper.getMainLooper())).post(callback);
                }
            }
        });
    }

    /**
     * Besides returning a group, this notices an identity change in the config. On a change it
     * reloads that identity's recent list from prefs, replaces group 2 and notifies, so a call for
     * group 0 can also refresh group 2.
     */
    public List<EmojiVoEx> getEmojiDataByGroup(int type) {
        if (groupedEmojiData == null) return null;
        String newIdentity = dataConfig != null ? dataConfig.identity() : null;
        if (!TextUtils.equals(identity, newIdentity)) {
            identity = newIdentity;
            List<EmojiVoEx> recents = readLocalEmojisBy(recentKey());
            List<EmojiVoEx> list = null;
            if (recents != null && recents.size() > 0) {
                list = new ArrayList<>();
                for (EmojiVoEx vo : recents) {
                    // Relies on emojiDictionary already being built, because saved entries are
                    // mapped onto catalogue objects by name.
                    EmojiVoEx last = emojiDictionary.get(vo.emojiName);
                    if (last != null) {
                        last.ts = vo.ts;
                        list.add(last);
                    }
                }
                recents.clear();
            }
            groupedEmojiData.put(2, list);
            onDataUpdateNotification();
        }
        return groupedEmojiData.get(type);
    }

    /**
     * Downloads a new emoji zip, unpacks it into a new folder and, only if the switch to that
     * folder happened, stores the given version. A version of zero or less, or an empty URL, is
     * ignored.
     */
    public void updateEmojiData(final int version, final String zipFile) {
        KBLog.debug("开始更新动态表情 >> version: ", version, ", url: ", zipFile);
        if (version <= 0 || TextUtils.isEmpty(zipFile)) return;
        KBLog.debug("开始下载动态表情...");
        LPDownloader.getInstance().download(zipFile, new LPDownloader.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                KBLog.debug("动态表情下载完成... ", file.getAbsolutePath());
                if (file != null) {
                    KBLog.debug("开始解压动态表情... ");
                    uncompressEmojiFile(file, new Runnable() {
                        @Override
                        public void run() {
                            KBLog.debug("更新本地动态表情... ");
                            updateLocalEmoji(version);
                        }
                    });
                }
            }

            @Override
            public void onDownloading(int i) {
                KBLog.debug("下载动态表情：", i, "%");
            }

            @Override
            public void onDownloadFailed(Exception e) {
                KBLog.error("下载动态表情异常：", e.toString());
            }
        });
    }

    /**
     * Deletes every sibling of keepedOne whose absolute path starts with the base prefix, in one
     * "rm -rf" process, and waits for it. Example: with children e.100 and e.200 and keepedOne
     * ending in e.200, only e.100 is removed. keepedOne must be in the same absolute form as the
     * paths built here, or the equals check will not spare it.
     */
    private final void rearrangeCachedEmojiDirs(final String keepedOne) throws Exception {
        File refer = new File(keepedOne);
        File dest = refer.getParentFile();
        if (!dest.exists()) return;
        String files[] = dest.list();
        if (files == null || files.length == 0) return;
        StringBuilder sb = new StringBuilder("rm -rf");
        boolean hasMatched = false;
        for (int i = 0; i < files.length; i++) {
            String path = dest.getAbsolutePath() + File.separator + files[i];
            if (path.startsWith(baseEmojiDestDir) && !path.equals(keepedOne)) {
                sb.append(" " + path);
                hasMatched = true;
            }
        }
        if (hasMatched) {
            // Runs as one command, so every matched path goes into a single argument string split
            // on spaces.
            Process process = Runtime.getRuntime().exec(sb.toString());
            try {
                process.waitFor();
            } finally {
                process.destroy();
            }
        }
    }

    /**
     * Maps emojiName to the same objects held in groups 0 and 1. Setting ts on an entry found here
     * also changes it in the groups.
     */
    private HashMap<String, EmojiVoEx> emojiDictionary;

    /**
     * Same parse and grouping as the reload path of loadLocalEmoji. The difference is that it
     * first copies assets into a new timestamped folder, sets the updated flag and switches
     * emojiDestDir to that folder.
     */
    private void doInitLocalEmojis(String dir) {
        try {
            String destDir = String.format("%s.%d", baseEmojiDestDir, System.currentTimeMillis());
            File dest = new File(destDir);
            // A name built from the current time should rarely exist already; delete only succeeds
            // on a file or an empty folder before mkdirs recreates it.
            if (dest.exists()) dest.delete();
            dest.mkdirs();
            FileUtils.copyAssets(context, dir, destDir);
            KBLog.debug("预置表情成功处理成功");
            String emojiJson = ObjectFileUtils.readFromFile(destDir + "/emoji.json");
            if (TextUtils.isEmpty(emojiJson)) {
                KBLog.debug("cannot read emoji.json");
                // Returning here leaves emojiDestDir on the old folder, although the new folder
                // has already been filled.
                return;
            }
            List<EmojiVoEx> tmp = new Gson().fromJson(emojiJson, new TypeToken<List<EmojiVoEx>>() {
            }.getType());
            List<EmojiVoEx> recents = readLocalEmojisBy(recentKey());
            List<EmojiVoEx> gifList = new ArrayList<>(), statList = new ArrayList<>();
            emojiDictionary = new HashMap<>();
            if (tmp != null) {
                for (int i = 0; i < tmp.size(); i++) {
                    EmojiVoEx vo = tmp.get(i);
                    if (!TextUtils.isEmpty(vo.tinyUrl) && !TextUtils.isEmpty(vo.emojiName)) {
                        vo.order = i;
                        emojiDictionary.put(vo.emojiName, vo);
                        if (TextUtils.isEmpty(vo.largeUrl) && TextUtils.isEmpty(vo.remote)) {
                            statList.add(vo);
                        } else {
                            gifList.add(vo);
                        }
                    }
                }
                List<EmojiVoEx> list = null;
                if (recents != null && recents.size() > 0) {
                    list = new ArrayList<>();
                    for (EmojiVoEx last : recents) {
                        EmojiVoEx vo = emojiDictionary.get(last.emojiName);
                        if (vo != null) {
                            vo.ts = last.ts;
                            list.add(vo);
                        }
                    }
                    recents.clear();
                }
                groupedEmojiData.put(2, list);
                groupedEmojiData.put(1, gifList);
                groupedEmojiData.put(0, statList);

                setEmojiUpdated();

                File from = new File(emojiDestDir);
                // The switch happens only after the groups are built, so callers that compare the
                // folder before and after can tell a successful parse.
                emojiDestDir = dest.getAbsolutePath();
                if (from.exists()) {
                    // Only schedules removal for when the VM exits; the old folder stays on disk
                    // until then.
                    from.deleteOnExit();
                }

                onDataUpdateNotification();
            }
        } catch (Exception ex) {
            KBLog.debug("doInitLocalEmojis >> exception: ", ex.toString());
        }
    }

    private void doUncompress(File emojiZip) {
        if (!emojiZip.exists()) {
            KBLog.debug("zip file not exist: ", emojiZip.getAbsolutePath());
            return;
        }

        try {
            // Old folders are cleared before the new one exists, keeping only the folder currently
            // in use.
            rearrangeCachedEmojiDirs(emojiDestDir);

            String destDir = String.format("%s.%d", baseEmojiDestDir, System.currentTimeMillis());
            File dest = new File(destDir);
            if (dest.exists()) dest.delete();
            dest.mkdirs();
            FileUtils.unzip(emojiZip.getAbsolutePath(), destDir);
            KBLog.debug("解压{}成功 >>" + emojiZip.getAbsolutePath());
            // The zip is deleted right after unpacking, whether or not the JSON inside turns out
            // to be readable.
            emojiZip.delete();

            String emojiJson = ObjectFileUtils.readFromFile(destDir + "/emoji.json");
            if (TextUtils.isEmpty(emojiJson)) {
                KBLog.debug("cannot read emoji.json");
                return;
            }
            List<EmojiVoEx> tmp = new Gson().fromJson(emojiJson, new TypeToken<List<EmojiVoEx>>() {
            }.getType());
            List<EmojiVoEx> recents = readLocalEmojisBy(recentKey());
            List<EmojiVoEx> gifList = new ArrayList<>(), statList = new ArrayList<>();
            emojiDictionary = new HashMap<>();
            if (tmp != null) {
                for (int i = 0; i < tmp.size(); i++) {
                    EmojiVoEx vo = tmp.get(i);
                    if (!TextUtils.isEmpty(vo.tinyUrl) && !TextUtils.isEmpty(vo.emojiName)) {
                        vo.order = i;
                        emojiDictionary.put(vo.emojiName, vo);
                        if (TextUtils.isEmpty(vo.largeUrl) && TextUtils.isEmpty(vo.remote)) {
                            statList.add(vo);
                        } else {
                            gifList.add(vo);
                        }
                    }
                }
                List<EmojiVoEx> list = null;
                if (recents != null && recents.size() > 0) {
                    list = new ArrayList<>();
                    for (EmojiVoEx last : recents) {
                        EmojiVoEx vo = emojiDictionary.get(last.emojiName);
                        if (vo != null) {
                            vo.ts = last.ts;
                            list.add(vo);
                        }
                    }
                    recents.clear();
                }
                groupedEmojiData.put(2, list);
                groupedEmojiData.put(1, gifList);
                groupedEmojiData.put(0, statList);

                setEmojiUpdated();

                File from = new File(emojiDestDir);
                emojiDestDir = dest.getAbsolutePath();
                if (from.exists()) {
                    from.deleteOnExit();
                }

                onDataUpdateNotification();
            }
        } catch (Exception ex) {
            KBLog.debug("doUncompress >> exception: ", ex.toString());
        }
    }

    /**
     * Exact-name lookup; returns null for unknown names. The dictionary is built from the groups
     * on first call.
     */
    public EmojiVo emojiFor(String keyword) {
        if (emojiDictionary == null) initEmojiDictionary();

        return emojiDictionary.get(keyword);
    }

    /**
     * Gif entries go in first and static entries second, so if both groups share a name the static
     * object wins.
     */
    private void initEmojiDictionary() {
        emojiDictionary = new HashMap<>();
        List<EmojiVoEx> gifEmojis = getEmojiDataByGroup(1);
        if (gifEmojis != null && gifEmojis.size() > 0) {
            for (Iterator<EmojiVoEx> iterator = gifEmojis.listIterator(); iterator.hasNext(); ) {
                EmojiVoEx vo = iterator.next();
                emojiDictionary.put(vo.emojiName, vo);
            }
        }
        List<EmojiVoEx> generalEmojis = getEmojiDataByGroup(0);
        if (generalEmojis != null && generalEmojis.size() > 0) {
            for (Iterator<EmojiVoEx> iterator = generalEmojis.listIterator(); iterator.hasNext(); ) {
                EmojiVoEx vo = iterator.next();
                emojiDictionary.put(vo.emojiName, vo);
            }
        }
    }

    private final String getStackTraceString(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : elements) {
            sb.append(element.toString()).append("\r\n");
        }
        return sb.toString();
    }

    /**
     * Logs the full current stack at warn level on every notification. postValue hands the value
     * to the main thread, so this can run on the executor thread.
     */
    private final void onDataUpdateNotification() {
        KBLog.warn("onDataUpdateNotification >> ", getStackTraceString(Thread.currentThread().getStackTrace()));
        emojiData.postValue(true);
        EventBus.getDefault().post(new OnDynamicEmojiDataUpdateEvent());
    }

    /**
     * Runs on the executor, so it waits behind any queued load or init. complete runs only when
     * doUncompress moved emojiDestDir, that is, when the new JSON was parsed. A null complete
     * skips unpacking entirely.
     */
    private void uncompressEmojiFile(final File file, final Runnable complete) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (complete != null) {
                    String before = emojiDestDir;
                    doUncompress(file);
                    if (!TextUtils.equals(before, emojiDestDir)) {
                        complete.run();
                    }
                }
            }
        });
    }

    /**
     * Each entry is stored as its toString form; readLocalEmojisBy parses these strings back with
     * Gson.
     */
    private final Set<String> emojiToSet(List<EmojiVoEx> data) {
        Set<String> ss = new HashSet<>();
        for (EmojiVoEx vo : data) {
            ss.add(vo.toString());
        }
        return ss;
    }

    /**
     * Version 0 is written only when no version is stored, so the asset path never overwrites a
     * downloaded version. Empty or missing groups are not written, which leaves their earlier sets
     * in place. commit writes synchronously on the calling thread.
     */
    private synchronized void updateLocalEmoji(int version) {
        SharedPreferences.Editor edit = sp.edit();
        if (version > 0 || !sp.contains("emoji_version")) edit.putInt("emoji_version", version);
        edit.putString("emoji_base_dir", emojiDestDir);
        if (groupedEmojiData != null) {
            List<EmojiVoEx> recents = groupedEmojiData.get(2);
            if (recents != null && recents.size() > 0) {
                Set<String> lastUsed = emojiToSet(recents);
                edit.putStringSet(recentKey(), lastUsed);
            }
            List<EmojiVoEx> gifList = groupedEmojiData.get(1);
            if (gifList != null && gifList.size() > 0) {
                edit.putStringSet("emoji_gif", emojiToSet(gifList));
            }
            List<EmojiVoEx> statList = groupedEmojiData.get(0);
            if (statList != null && statList.size() > 0) {
                edit.putStringSet("emoji_static", emojiToSet(statList));
            }
        }
        edit.commit();
    }

    /**
     * Returns null when the key is absent or any entry fails to parse, and drops entries without a
     * tinyUrl or name. Recent lists come back newest first, and other lists by ascending order.
     * For example, orders 5, 2, 9 come back as 2, 5, 9.
     */
    private synchronized List<EmojiVoEx> readLocalEmojisBy(String key) {
        Set<String> savedData = sp.getStringSet(key, null);
        if (savedData == null) {
            return null;
        }
        try {
            List<EmojiVoEx> list = new ArrayList<>(savedData.size());
            boolean isLastUsed = TextUtils.equals(key, recentKey());
            for (String json : savedData) {
                EmojiVoEx vo = new Gson().fromJson(json, EmojiVoEx.class);
                if (!TextUtils.isEmpty(vo.tinyUrl) && !TextUtils.isEmpty(vo.emojiName)) {
                    list.add(vo);
                }
            }
            if (isLastUsed) {
                Collections.sort(list, new Comparator<EmojiVoEx>() {
                    @Override
                    public int compare(EmojiVoEx o1, EmojiVoEx o2) {
                        return o2.ts > o1.ts ? 1 : o2.ts < o1.ts ? -1 : 0;
                    }
                });
            } else Collections.sort(list, new Comparator<EmojiVoEx>() {
                @Override
                public int compare(EmojiVoEx o1, EmojiVoEx o2) {
                    return o2.order > o1.order ? -1 : o2.order < o1.order ? 1 : 0;
                }
            });

            return list;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Empty marker event posted on the default EventBus each time the emoji data changes.
     */
    @SuppressWarnings("unused")
    public static class OnDynamicEmojiDataUpdateEvent {

    }
}
