/*
 * Immutable value holding a transcript, an answer, and audio bytes with their format, with value
 * equality, hashing and a readable string form.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final  class PhoneRelayResult {
    public final String transcript;
    public final String answer;
    public final byte[] audio;
    public final String audioFormat;

    public PhoneRelayResult(String transcript, String answer, byte[] audio, String audioFormat) {
        this.transcript = transcript;
        this.answer = answer;
        this.audio = audio;
        this.audioFormat = audioFormat;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) return true;
        if(!(object instanceof PhoneRelayResult)) return false;
        PhoneRelayResult other = (PhoneRelayResult)object;
        if(!Intrinsics.areEqual(this.transcript, other.transcript)) return false;
        if(!Intrinsics.areEqual(this.answer, other.answer)) return false;
        // Intrinsics.areEqual falls back to equals, which for arrays is identity, so two results
        // holding different arrays of equal bytes compare unequal.
        if(!Intrinsics.areEqual(this.audio, other.audio)) return false;
        if(!Intrinsics.areEqual(this.audioFormat, other.audioFormat)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // With every field null except audioFormat "x", each step multiplies the running 0 by 31
        // and nulls add 0, so the result is "x".hashCode(), which is 120.
        int result = this.transcript == null ? 0 : this.transcript.hashCode();
        result = result * 31 + (this.answer == null ? 0 : this.answer.hashCode());
        result = result * 31 + (this.audio == null ? 0 : Arrays.hashCode(this.audio));
        result = result * 31 + (this.audioFormat == null ? 0 : this.audioFormat.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        String transcript = this.transcript;
        String answer = this.answer;
        // The whole audio array is listed byte by byte, such as [1, 2], and a null array prints as
        // "null".
        String audioHash = Arrays.toString(this.audio);
        String audioFormat = this.audioFormat;
        return "PhoneRelayResult(transcript=" + transcript + ", answer=" + answer + ", audio=" + audioHash + ", audioFormat=" + audioFormat + ")";
    }
}
