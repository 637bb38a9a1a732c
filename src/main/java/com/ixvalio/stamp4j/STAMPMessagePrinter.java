/*
 * Renders a message as text of the form "CH=[...], BC=[...], CT=[...]", printing the header and
 * trailer through a ReusableFieldSetPrinter built on the control dictionary and the body through a
 * settable BusinessContentPrinter. Null parts are omitted, so a message without a header starts
 * with ", BC=".
 */
package com.ixvalio.stamp4j;

public class STAMPMessagePrinter implements MessagePrinter {

    private final ReusableFieldSetPrinter controlFieldSetPrinter;

    protected BusinessContentPrinter businessContentPrinter;

    public STAMPMessagePrinter(STAMPControlDictionary controlDictionary) {
        this.controlFieldSetPrinter = new ReusableFieldSetPrinter(controlDictionary);
    }
    
    public void setBusinessContentPrinter(BusinessContentPrinter businessContentPrinter) {
        this.businessContentPrinter = businessContentPrinter;
    }

    @Override
    public void print(Msg msg, StringBuilder sb) throws CodecException {
        if (msg.getHeader() != null) {
            sb.append("CH=["); controlFieldSetPrinter.print(msg.getHeader(), sb); sb.append("]");
        }
        if (msg.getBusinessContent() != null) {
            // A BusinessContentPrinter must be set before a message with business content is
            // printed.
            sb.append(", BC=["); businessContentPrinter.print(msg.getBusinessContent(), sb); sb.append("]");
        }
        if (msg.getTrailer() != null) {
            sb.append(", CT=["); controlFieldSetPrinter.print(msg.getTrailer(), sb); sb.append("]");
        }
    }
}
