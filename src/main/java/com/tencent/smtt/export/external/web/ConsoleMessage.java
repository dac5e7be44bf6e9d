package com.tencent.smtt.export.external.web;

/**
 * A class describing a JavaScript console message. It is used in the
 * {@link ChromeClient#onConsoleMessage(ConsoleMessage)} callback.
 */
public interface ConsoleMessage {

	String getSourceId();

	int getLineNumber();
	/**
	 * Get the message text.
	 *
	 * @return the message text
	 */
	String getMessage();

	/**
	 * Get the message level, for example {@code MessageLevel.ERROR}.
	 *
	 * @return the message level
	 */
	MessageLevel getMessageLevel();

	/**
	 * Message level constants.
	 */
	enum MessageLevel {
		/**
		 * Declaration order is not severity order, since DEBUG comes after ERROR. Don't compare
		 * levels by ordinal().
		 */
		TIP,
		LOG,
		WARNING,
		ERROR,
		DEBUG
	}
}
