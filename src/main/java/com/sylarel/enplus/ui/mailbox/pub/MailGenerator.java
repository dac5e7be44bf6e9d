package com.sylarel.enplus.ui.mailbox.pub;

/**
 * Implemented by the record screens that offer mail buttons: a tap on such a button asks them to
 * generate a mail from the selected record with the button's key (see MailGenerateHelper).
 */
public interface MailGenerator {

    void generateMail(String emailType);
}
