/*
 * Integer codes written under "type" in the attachment envelope; parse handles only Sticker and
 * Share.
 */
package com.sylarel.enplus.ui.chat.ui.pub.session;

public interface CustomAttachmentType {

    int Sticker = 3;
    int Guess = 1;
    int SnapChat = 2;
    int RTS = 4;
    int RedPacket = 5;
    int OpenedRedPacket = 6;
    int Share = 1000;
    int CreatedModleOrBill = 7;      //创建模版或单据
}
