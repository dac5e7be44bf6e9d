/*
 * Extends JsResult with confirmWithInput, so a prompt can be confirmed along with text.
 */
package com.tencent.smtt.export.external.web;

public interface JsPromptResult extends JsResult{
	
	void confirmWithInput(String result);

}
