/*
 * Parcelable that bundles an Account, a GoogleSignInAccount, an int session id and a version code.
 * It is written through ParcelWriter as one object of numbered fields, and its Parcelable.Creator
 * comes from ParcelCreators.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInRequest extends SafeParcelableBase {
    public final int versionCode;
    public final GoogleSignInAccount signInAccount;
    public final Account account;
    public final int sessionId;
    public static final Parcelable.Creator<SignInRequest> CREATOR = new ParcelCreators(8);

    public SignInRequest(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids are 1 version, 2 account, 3 session id and 4 sign-in account, an order that
        // differs from the constructor's arguments. The header opened here is closed by
        // finishObjectHeader after the last field.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.account, flags);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.sessionId);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
