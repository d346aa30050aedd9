/*
 * Holds a fixed table of Chinese interface texts, each paired with an English text, plus a second
 * table built from it that maps each English text back to a Chinese key. Both tables are created
 * once, when the class is first initialised. The reverse table is built by walking the forward
 * table's entries, so the forward table must exist first. Lookups in either table need an exact
 * string match, including full-width punctuation, middle dots, arrows and the single "…"
 * character.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * The class is abstract and has only static members, so callers reach the two tables through the
 * class and never create an instance.
 */
public abstract class LocalizedStrings {
    /**
     * Keys are the Chinese texts and values the English ones, built from the Pair array by
     * MapUtils.mapOf. Several keys share one English value: "Release to transcribe" belongs to
     * 松开转文字, 松开转写 and 松开后转写语音, and "Release to cancel" to 松开取消 and 松开取消录音. So every Chinese key
     * has exactly one English text, but an English text does not always lead back to a single key.
     * A text with no entry here returns null from get, so a new interface string needs its own
     * pair.
     */
    public static final Map messages = MapUtils.mapOf(new Pair[]{
            new Pair("语音识别中", "Transcribing"),
            new Pair("正在思考", "Thinking"),
            new Pair("正在回答", "Answering"),
            new Pair("语音加载中", "Loading audio"),
            new Pair("播放语音中", "Playing audio"),
            new Pair("文字已保存，朗读失败", "Text saved; speech failed"),
            new Pair("开启新话题", "Start new topic"),
            new Pair("请等待当前回答完成", "Wait for the current reply to finish"),
            new Pair("清空当前聊天；历史问答同步保存到手机，离线记录将在重连后同步。", "Clears the current chat. History is saved to your phone; offline chats sync after reconnecting."),
            new Pair("录音界面", "Recording view"),
            new Pair("新手模式", "Beginner"),
            new Pair("简洁模式", "Simple"),
            new Pair("设置", "Settings"),
            new Pair("返回聊天", "Back to chat"),
            new Pair("双击或右滑返回聊天", "Double-tap or swipe right to chat"),
            new Pair("新手：显示方向提示、波形和计时。\n简洁：仅显示语音图标和音量环。\n两种模式的录音手势相同。", "Beginner: hints, waveform and timer.\nSimple: voice icon and volume ring.\nBoth use the same recording gestures."),
            new Pair("双击切换聊天与设置，设置页右滑返回；上下滑动查看内容。", "Double-tap to switch chat and settings. Swipe right to leave settings; swipe up or down to read."),
            new Pair("文本模型", "Text model"),
            new Pair("联网搜索", "Web search"),
            new Pair("状态", "Status"),
            new Pair("已开启", "Enabled"),
            new Pair("已关闭", "Disabled"),
            new Pair("搜索服务", "Search service"),
            new Pair("博查", "Bocha"),
            new Pair("请先在手机端配置联网搜索并同步手表", "Set up web search on phone and sync watch settings"),
            new Pair("联网搜索失败，请检查服务配置", "Web search failed; check provider settings"),
            new Pair("未找到可用网页资料", "No usable web content found"),
            new Pair("搜索完成后请求失败，请手动重试", "Request failed after search; retry manually"),
            new Pair("语音识别", "Speech recognition"),
            new Pair("语音朗读", "Speech synthesis"),
            new Pair("提供商", "Provider"),
            new Pair("模型 ID", "Model ID"),
            new Pair("音色", "Voice"),
            new Pair("未配置", "Not configured"),
            new Pair("同步后显示", "Sync to display"),
            new Pair("松开发送", "Release to send"),
            new Pair("松开转文字", "Release to transcribe"),
            new Pair("识别后确认发送", "Review before sending"),
            new Pair("取消", "Cancel"),
            new Pair("转文字", "Text"),
            new Pair("左上取消 · 右上确认", "↖ Cancel · Review ↗"),
            new Pair("长按屏幕说话，松手发送；左上滑取消，右上滑转文字后确认。", "Hold to speak, release to send. Slide up-left to cancel, up-right to review text."),
            new Pair("正在录音", "Recording"),
            new Pair("配置服务", "Set up services"),
            new Pair("需要配置服务", "Services required"),
            new Pair("查看设置", "View settings"),
            new Pair("知道了", "OK"),
            new Pair("请先在手机配置文字模型和语音识别服务及密钥", "Set up text and speech recognition services with API keys on phone"),
            new Pair("请先在手机配置文字模型服务、模型和密钥", "Set up a text service, model and API key on phone"),
            new Pair("请先在手机配置语音识别服务、识别模型和密钥", "Set up a speech recognition service, model and API key on phone"),
            new Pair("在手机 AI Link 的设置中，进入模型设置添加文字服务，再进入语音服务添加并选择语音识别服务。完成后回到手表同步配置。", "On phone: AI Link → Settings → Model settings; then Voice services → Speech recognition service. Return to the watch and sync settings when done."),
            new Pair("松开转写", "Release to transcribe"),
            new Pair("上滑取消", "Slide up to cancel"),
            new Pair("松开取消", "Release to cancel"),
            new Pair("‹  设置", "‹  Settings"),
            new Pair("上滑查看更早问答", "Swipe up for older chats"),
            new Pair("停止播放", "Stop playback"),
            new Pair("先在手机完成模型与语音配置", "Set up text and voice services on your phone"),
            new Pair("同步手机配置", "Sync phone settings"),
            new Pair("在手机安装应用", "Install phone app"),
            new Pair("处理失败，请重试", "Failed. Please try again"),
            new Pair("尚未连接手机数据通道，请完成 Wear OS 配套应用设置", "Phone data link unavailable. Finish Wear OS pairing"),
            new Pair("录音太短，请再试一次", "Recording too short. Try again"),
            new Pair("录音已取消", "Recording cancelled"),
            new Pair("我", "Me"),
            new Pair("手机已连接", "Phone connected"),
            new Pair("手机未连接", "Phone disconnected"),
            new Pair("手机未连接，可用手表 Wi-Fi 或蜂窝网络提问", "Phone disconnected. Use watch Wi-Fi or cellular"),
            new Pair("手机网络失败，正在切换手表网络…", "Phone network failed. Switching to watch…"),
            new Pair("手表网络失败，正在切换手机网络…", "Watch network failed. Switching to phone…"),
            new Pair("手表麦克风不可用", "Watch microphone unavailable"),
            new Pair("按住再说", "Hold to speak again"),
            new Pair("按住说话", "Hold to speak"),
            new Pair("按住重试", "Hold to retry"),
            new Pair("无法录音，请检查麦克风权限", "Cannot record. Check microphone permission"),
            new Pair("无法打开手机商店，请手动安装手机应用", "Cannot open phone store. Install the phone app manually"),
            new Pair("无法打开手表麦克风", "Cannot open watch microphone"),
            new Pair("暂时无法检查手机连接", "Cannot check phone connection"),
            new Pair("开始聊天", "Start chatting"),
            new Pair("长按屏幕说话，松开转写；上滑松开取消。", "Hold the screen to speak. Release to transcribe; slide up and release to cancel."),
            new Pair("双击聊天进入设置，上下滑动查看聊天。", "Double-tap the chat for settings. Swipe up or down to read."),
            new Pair("松开取消录音", "Release to cancel"),
            new Pair("松开后转写语音", "Release to transcribe"),
            new Pair("松开识别 · 上滑取消", "Release to transcribe · Swipe up to cancel"),
            new Pair("模型、语音与联网服务在手机端设置", "Set up text, voice and search services on phone"),
            new Pair("模型正在回答…", "Model is answering…"),
            new Pair("模型正在思考…", "Model is thinking…"),
            new Pair("正在向手机请求最新配置…", "Requesting latest phone settings…"),
            new Pair("正在回答…", "Answering…"),
            new Pair("正在处理…", "Processing…"),
            new Pair("正在手机打开安装页…", "Opening install page on phone…"),
            new Pair("正在检查手机连接…", "Checking phone connection…"),
            new Pair("正在等待手机同步配置…", "Waiting for phone settings…"),
            new Pair("正在等待手机回复…", "Waiting for phone reply…"),
            new Pair("正在聆听…", "Listening…"),
            new Pair("正在识别语音…", "Transcribing…"),
            new Pair("正在请求模型…", "Requesting model…"),
            new Pair("正在选择网络并识别语音…", "Selecting network and transcribing…"),
            new Pair("正在通过手机网络生成语音…", "Generating audio via phone…"),
            new Pair("正在通过手机网络识别…", "Transcribing via phone…"),
            new Pair("正在通过手机网络请求模型…", "Requesting model via phone…"),
            new Pair("正在通过手表网络生成语音…", "Generating audio via watch…"),
            new Pair("正在通过手表网络识别…", "Transcribing via watch…"),
            new Pair("正在通过手表网络请求模型…", "Requesting model via watch…"),
            new Pair("确认发送", "Confirm and send"),
            new Pair("等待手机超时，请重试", "Phone timed out. Try again"),
            new Pair("等待手机配置", "Waiting for phone settings"),
            new Pair("网络请求失败", "Network request failed"),
            new Pair("网络连接失败，请检查手机或手表网络", "Network failed. Check phone or watch connection"),
            new Pair("自动播报回答", "Speak replies automatically"),
            new Pair("识别后自动发送", "Send after transcription"),
            new Pair("请允许手表使用麦克风", "Allow microphone access on watch"),
            new Pair("请先从手机同步配置", "Sync settings from phone first"),
            new Pair("请在手机安装应用并配置模型", "Install phone app and set up a model"),
            new Pair("请在手机完成安装，再点下方检查", "Finish installing on phone, then check below"),
            new Pair("请求失败，请检查网络和服务配置", "Request failed. Check network and service settings"),
            new Pair("请确认识别文字", "Confirm transcribed text"),
            new Pair("请稍候", "Please wait"),
            new Pair("读取手机回复失败", "Could not read phone reply"),
            new Pair("还没有问答", "No chats yet"),
            new Pair("连接中断，已收到部分回答；为避免重复请求，请稍后手动重试", "Connection lost after partial reply. Please retry manually later"),
            new Pair("配置同步失败，请在手机检查模型和语音服务", "Sync failed. Check model and voice services on phone"),
            new Pair("配置已同步，可以提问", "Settings synced. Ready to ask"),
            new Pair("重新录音", "Record again"),
            new Pair("重新检查连接", "Check connection again"),
            new Pair("重试打开安装页", "Retry install page"),
            new Pair("需要麦克风权限才能录音", "Microphone permission is required"),
            new Pair("手机与手表网络均不可用，请检查连接后重试", "Neither phone nor watch network is available. Check both connections."),
            new Pair("手机未返回识别文字", "Phone returned no transcription."),
            new Pair("手机模型未返回文字", "Phone model returned no text."),
            new Pair("手机未返回朗读音频", "Phone returned no speech audio."),
            new Pair("手机连接不可用", "Phone connection unavailable."),
            new Pair("手机已断开连接", "Phone disconnected."),
            new Pair("无法将请求发送到手机", "Could not send request to phone."),
            new Pair("手机请求失败", "Phone request failed."),
            new Pair("手机请求状态不明，请稍后检查后重试", "Phone request status is unknown. Check before retrying."),
            new Pair("手机返回内容过大", "Phone response is too large."),
            new Pair("手表端 API 地址必须使用 HTTPS", "Watch API endpoint must use HTTPS."),
            new Pair("服务响应过大", "Service response is too large."),
            new Pair("服务返回格式无效", "Invalid service response."),
            new Pair("没有识别到有效文字，请重试", "No valid speech text was recognized. Try again."),
            new Pair("请先在手机端配置语音识别", "Set up transcription on the phone first."),
            new Pair("手表不支持此语音识别协议", "This speech protocol is unsupported on watch."),
            new Pair("模型服务返回错误，请检查模型与权限", "Model service returned an error. Check model and access."),
            new Pair("模型回复过长", "Model reply is too long."),
            new Pair("模型未返回文字，请检查模型与接口协议", "Model returned no text. Check model and API protocol."),
            new Pair("语音服务未返回音频", "Speech service returned no audio."),
            new Pair("手表 Wi-Fi 或蜂窝网络不可用", "Watch Wi-Fi and cellular are unavailable."),
            new Pair("手表网络不可用", "Watch network unavailable."),
            new Pair("无法获取手表网络", "Could not obtain watch network.")
    });
    /**
     * Java runs static initialisers in the order they appear in the source. That makes messages
     * non-null by the time this call reads it. If this field were moved above messages, entrySet
     * would be called on null and class initialisation would fail.
     */
    public static final LinkedHashMap reverseMessages = reverseLocalizedMessages();

    // Maps each English text back to its Chinese key; a later duplicate text wins.
    private static LinkedHashMap reverseLocalizedMessages() {
        // The entry set is read once and used both for sizing and for the copy loop. With no
        // writes between those two steps, the size and the entries it walks stay in step.
        Set set = messages.entrySet();
        // collectionSizeOrDefault returns the real size for any Collection, so the default of 10
        // is never used for this set. Kotlin's mapCapacity then turns an expected size into a
        // table capacity that holds it under the default 0.75 load factor. For example, 150
        // entries give 150 / 0.75 + 1 = 201, so the map can take every entry without rehashing.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(set, 10));
        // The capacity never drops below 16, the default table size. If the forward map were
        // nearly empty, say 2 entries, mapCapacity would give 3, and this line raises it to 16.
        LinkedHashMap reverse = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        // The cast is unchecked because both maps are raw types. Every key and value put into
        // messages is a String, so each entry here pairs two Strings.
        for (Map.Entry entry : (Set<Map.Entry>) set) {
            // When an English text repeats, put replaces the stored Chinese key with the one from
            // the later entry. Because this is a LinkedHashMap, that key still keeps the position
            // where it was first inserted. So "Release to transcribe" ends up at its first slot,
            // holding whichever of its three Chinese keys the messages map yields last. The
            // reverse map therefore has fewer entries than messages whenever values repeat.
            reverse.put(entry.getValue(), entry.getKey());
        }
        // The returned map is a fresh LinkedHashMap that is built only once, through the static
        // field. Its iteration order follows the first time each English text appears in the
        // forward map's entry order.
        return reverse;
    }
}
