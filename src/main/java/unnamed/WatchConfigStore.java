/*
 * Keeps the watch's configuration JSON in the watch_config preferences, encrypted with an AES-256
 * GCM key held in the Android Keystore under a fixed alias. saveConfig validates the raw bytes,
 * encrypts them and stores the base64 IV and ciphertext; loadConfig reverses this and yields null
 * when an entry is missing or anything fails. describeStoredConfig passes the loaded config to
 * describeConfigProblem, which checks the text-model and speech-recognition sections and returns
 * null when both are usable, or one of three messages otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class WatchConfigStore {

    /**
     * Private-mode preferences (0); this class reads and writes only the iv and data entries.
     */
    public final SharedPreferences prefs;

    public WatchConfigStore(final Context context) {
        this.prefs = context.getSharedPreferences("watch_config", 0);
    }

    public final JSONObject loadConfig() {
        String iv = this.prefs.getString("iv", null);
        if (iv == null) {
            return null;
        }
        String encrypted = this.prefs.getString("data", null);
        if (encrypted == null) {
            return null;
        }
        
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 2 is Cipher.DECRYPT_MODE; the stored IV must be the one the cipher produced when
            // this data was encrypted.
            cipher.init(2, WatchConfigStore.getOrCreateSecretKey(), new GCMParameterSpec(128, Base64.decode(iv, 0)));

            byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, 0));
            String decryptedStr = new String(decrypted, Charsets.UTF_8);

            return new JSONObject(decryptedStr);
        } catch (Exception e) {
            // Bad base64, a key that no longer matches (so the GCM tag check fails) or invalid
            // JSON all return null, the same as having no saved config.
            return null;
        }
    }

    public final void saveConfig(final byte[] configBytes) {
        try {
            // Accepted input is 1 to 60000 bytes; empty or larger input fails the requirement
            // before any parsing.
            if (configBytes.length == 0 || configBytes.length > 60000) {
                FailHelpers.failArgument("Failed requirement.");
                return;
            }

            JSONObject config = new JSONObject(new String(configBytes, Charsets.UTF_8));

            // optInt yields 0 when version is absent, so only configs that say version 1 pass.
            if (config.optInt("version") != 1) {
                FailHelpers.failArgument("Failed requirement.");
                return;
            }

            // apiKey and model must be non-blank only when textReady or asrReady is missing; when
            // both flags are present, those fields may be blank.
            if (!config.has("textReady") || !config.has("asrReady")) {
                if (StringsKt.isBlank(config.optString("apiKey"))) {
                    FailHelpers.failArgument("Failed requirement.");
                    return;
                }

                if (StringsKt.isBlank(config.optString("model"))) {
                    FailHelpers.failArgument("Failed requirement.");
                    return;
                }
            }

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 1 is Cipher.ENCRYPT_MODE; no IV is supplied, so the cipher generates one, which is
            // read back with getIV for storage.
            cipher.init(1, getOrCreateSecretKey());

            // The original bytes are encrypted, not the parsed JSON, so loadConfig gets back
            // exactly the text that was passed in.
            byte[] encrypted = cipher.doFinal(configBytes);
            
            // Flag 2 is Base64.NO_WRAP; both entries are written in one edit so the IV and data
            // are stored together.
            prefs.edit()
                .putString("iv", Base64.encodeToString(cipher.getIV(), 2))
                .putString("data", Base64.encodeToString(encrypted, 2))
                .apply();
        } catch (Throwable thrown) {
            // Exceptions from parsing, the cipher or the keystore leave unchanged through rethrow,
            // checked ones included.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static SecretKey getOrCreateSecretKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        // A key is generated only when the alias holds no secret key; later calls return the same
        // key, so data saved earlier stays readable.
        Key key = keyStore.getKey("between_models_watch_config", null);

        SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;

        if (secretKey != null) {
            return secretKey;
        }

        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 combines encrypt and decrypt; the key is limited to GCM with no padding,
        // matching the AES/GCM/NoPadding transformation used above.
        keyGenerator.init(
            new KeyGenParameterSpec.Builder(
                "between_models_watch_config",
                3
            ).setBlockModes("GCM")
            .setEncryptionPaddings("NoPadding")
            .setKeySize(256)
            .build()
        );

        SecretKey generatedKey = keyGenerator.generateKey();
        return generatedKey;
    }

    public static String describeStoredConfig(final WatchConfigStore store) {
        return WatchConfigStore.describeConfigProblem(store.loadConfig());
    }

    public static String describeConfigProblem(final JSONObject config) {
        boolean textReady = false;

        // optBoolean defaults to true, so a missing textReady flag still allows the field check;
        // optString gives empty strings for missing keys, which count as blank.
        if (config != null && config.optBoolean("textReady", true)) {
            String baseUrl = config.optString("baseUrl");

            String apiKey = config.optString("apiKey");

            String model = config.optString("model");

            if (PlayServicesHelpers.allNotBlank(new String[]{baseUrl, apiKey, model})) {
                textReady = true;
            } else {
                textReady = false;
            }
        }
        
        JSONObject asr = config != null ? config.optJSONObject("asr") : null;
        // When config is null asrReady is true, but asr is null as well, so asrOk stays false.
        boolean asrReady = config == null || config.optBoolean("asrReady", true);
        boolean asrOk = false;

        if (asr != null && asrReady) {
            String asrBaseUrl = asr.optString("baseUrl");

            String asrApiKey = asr.optString("apiKey");

            String asrModel = asr.optString("asrModel");

            if (PlayServicesHelpers.allNotBlank(new String[]{asrBaseUrl, asrApiKey, asrModel})) {
                // The protocol must exactly equal one of these four names; any other value, or an
                // empty one, leaves asrOk false.
                List<String> protocols = ArraysKt.asList(new String[]{"openAi", "mimo", "doubao", "deepseek"});
                if (protocols.contains(asr.optString("protocol"))) {
                    asrOk = true;
                }
            }
        }

        // For example, valid text fields with asrReady false give textReady true and asrOk false,
        // so the third, speech-only message is returned.
        if (!textReady && !asrOk) {
            return "请先在手机配置文字模型和语音识别服务及密钥";
        }

        if (!textReady) {
            return "请先在手机配置文字模型服务、模型和密钥";
        }

        if (!asrOk) {
            return "请先在手机配置语音识别服务、识别模型和密钥";
        }

        return null;
    }
}
