/*
 * A protobuf-style message carrying an optional Settings and a state value. bitField records which
 * of the two has been set: bit 1 for state and bit 2 for settings. dynamicMethod answers framework
 * requests by numeric code, and the static block registers the default instance that newBuilder
 * and the other codes rely on.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessage {
	private static volatile ProtoParser PARSER;
	private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
	private int bitField;
	private Settings settings;
	/**
	 * Starts at 2. Code 1 of dynamicMethod returns it, and the catch-all code overwrites it with 0
	 * or 1.
	 */
	private byte memoizedIsInitialized = 2;
	/**
	 * Holds the raw state, 1 by default, which getStateNumber converts.
	 */
	private int state = 1;

	static {
		ProtoMessage.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
	}

	public static SettingsMessageBuilder newBuilder() {
		return (SettingsMessageBuilder) (ProtoBuilder) DEFAULT_INSTANCE.dynamicMethod(5, null);
	}

	public static SettingsMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final Object dynamicMethod(int method, ProtoMessage arg) {
		// Code 1 returns memoizedIsInitialized, 3 the message info, 4 a new message, 5 a builder,
		// 6 the default instance and 7 the parser. Any other code, such as 2, stores 1 when arg is
		// non-null or 0 otherwise, and returns null.
		int index = method - 1;
		if (index != 0) {
			if (index != 2) {
				if (index != 3) {
					if (index != 4) {
						if (index != 5) {
							if (index != 6) {
								memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
								return null;
							}
							// Lazily create the parser once.
							ProtoParser parser = PARSER;
							if (parser == null) {
								ProtoParser created;
								// PARSER is volatile and rechecked under the class lock, so
								// concurrent first callers all end up with the same parser
								// instance.
								synchronized (SettingsMessage.class) {
									created = PARSER;
									if (created == null) {
										created = new DefaultProtoParser(DEFAULT_INSTANCE);
										PARSER = created;
									}
								}
								return created;
							}
							return parser;
						}
						return DEFAULT_INSTANCE;
					}
					return new SettingsMessageBuilder(DEFAULT_INSTANCE);
				}
				return new SettingsMessage();
			}
			Object[] objects = {"", "", StateVerifier.INSTANCE, ""};
			return new RawProtoInfo(DEFAULT_INSTANCE, "", objects);
		}
		return memoizedIsInitialized;
	}

	public final Settings getSettings() {
		Settings settings = this.settings;
		// An unset settings field falls back to Settings.getDefaultInstance() instead of returning
		// null.
		return settings == null ? Settings.getDefaultInstance() : settings;
	}

	public final void setSettings(Settings settings) {
		this.settings = settings;
		bitField |= 2;
	}

	public final int getStateNumber() {
		int number = CommonUtils.stateNumber(state);
		// When CommonUtils.stateNumber yields 0, the state number is reported as 1.
		return number == 0 ? 1 : number;
	}

	public final void setState(int value) {
		this.state = value;
		bitField |= 1;
	}
}
