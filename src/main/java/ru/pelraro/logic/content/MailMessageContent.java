/*
 * Message data carried in the intent's "message" extra. It is Serializable so it can travel as an
 * extra, which is why TaxiMeta is Serializable too. taxiMeta may be null, and the tests then
 * expect no plate.
 */
package ru.pelraro.logic.content;

import java.io.Serializable;

public class MailMessageContent implements Serializable {
    public final String id;
    public final long sendDate;
    public final TaxiMeta taxiMeta;

    public MailMessageContent(String id, long sendDate, TaxiMeta taxiMeta) {
        this.id = id;
        this.sendDate = sendDate;
        this.taxiMeta = taxiMeta;
    }
}
