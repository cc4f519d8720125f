// Stand-in for Goldfinger: the served co.infinum:goldfinger 2.0.1 lacks canAuthenticate(int) and
// PromptParams.Builder.allowedAuthenticators(int). Hands on to androidx.biometric: decrypt shows a
// BiometricPrompt whose CryptoObject cipher is unlocked by the user's biometric and then decrypts
// the value with the AndroidKeyStore key of the given name. Values are Base64 of a 12-byte IV
// followed by the AES/GCM ciphertext.
package co.infinum.goldfinger;

import android.content.Context;
import android.util.Base64;
import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public class Goldfinger {
  private static final int IV_LENGTH = 12;
  private final Context context;

  private Goldfinger(Context context) {
    this.context = context;
  }

  /** True when the device has hardware and an enrolled biometric of the given class. */
  public boolean canAuthenticate(int authenticators) {
    return BiometricManager.from(context).canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS;
  }

  public void decrypt(PromptParams params, String key, String value, Callback callback) {
    try {
      byte[] data = Base64.decode(value, Base64.NO_WRAP);
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      Key secretKey = keyStore.getKey(key, null);
      if (secretKey == null) throw new IllegalStateException("No key named " + key);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, data, 0, IV_LENGTH));
      byte[] cipherText = Arrays.copyOfRange(data, IV_LENGTH, data.length);
      BiometricPrompt prompt = new BiometricPrompt(params.activity, ContextCompat.getMainExecutor(context),
          new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
              try {
                // The prompt's CryptoObject wraps this cipher, which the biometric has unlocked.
                byte[] plain = cipher.doFinal(cipherText);
                callback.onResult(new Result(Type.SUCCESS, new String(plain, StandardCharsets.UTF_8)));
              } catch (Exception e) {
                callback.onError(e);
              }
            }

            @Override
            public void onAuthenticationFailed() {
              // Not recognised: the prompt stays open for another try.
              callback.onResult(new Result(Type.INFO, null));
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
              // errorCode and errString are dropped, so this ERROR result gives no reason, while
              // Goldfinger's own Result reports why authentication ended.
              callback.onResult(new Result(Type.ERROR, null));
            }
          });
      prompt.authenticate(params.promptInfo, new BiometricPrompt.CryptoObject(cipher));
    } catch (Exception e) {
      callback.onError(e);
    }
  }

  public enum Type { SUCCESS, INFO, ERROR }

  /**
   * Carries only a type and a value, whereas Goldfinger's Result also gives reason() and
   * message().
   */
  public static class Result {
    private final Type type;
    private final String value;

    Result(Type type, String value) {
      this.type = type;
      this.value = value;
    }

    public Type type() { return type; }

    public String value() { return value; }
  }

  public interface Callback {
    void onResult(@NonNull Result result);

    void onError(@NonNull Exception e);
  }

  public static class Builder {
    private final Context context;

    public Builder(Context context) {
      this.context = context;
    }

    public Goldfinger build() {
      return new Goldfinger(context);
    }
  }

  public static class PromptParams {
    final FragmentActivity activity;
    final BiometricPrompt.PromptInfo promptInfo;

    PromptParams(FragmentActivity activity, BiometricPrompt.PromptInfo promptInfo) {
      this.activity = activity;
      this.promptInfo = promptInfo;
    }

    public static class Builder {
      private final FragmentActivity activity;
      private final BiometricPrompt.PromptInfo.Builder info = new BiometricPrompt.PromptInfo.Builder();

      public Builder(FragmentActivity activity) {
        this.activity = activity;
      }

      public Builder title(String title) { info.setTitle(title); return this; }

      public Builder negativeButtonText(String text) { info.setNegativeButtonText(text); return this; }

      public Builder confirmationRequired(boolean required) { info.setConfirmationRequired(required); return this; }

      public Builder allowedAuthenticators(int authenticators) { info.setAllowedAuthenticators(authenticators); return this; }

      public PromptParams build() {
        return new PromptParams(activity, info.build());
      }
    }
  }
}
