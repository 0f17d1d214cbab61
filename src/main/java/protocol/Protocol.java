/*
 * Versioned packet protocol that classifies header byte pairs and packet types, parses status and
 * report buffers, and decodes audio; ProtocolV1, ProtocolV2 and ProtocolV3 implement it.
 */
package protocol;

import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import app.health.model.ValueBean;

public interface Protocol {

    boolean isQueryType(byte type);

    ValueBean parseStatus(PacketBuffer packetBuffer);

    boolean isReportType(byte type);

    byte[] decodeAudio(byte[] data);

    boolean isKnownHeader(byte h1, byte h2);

    OxygenBean parseReport(PacketBuffer packetBuffer);

    int getVersion();
}
