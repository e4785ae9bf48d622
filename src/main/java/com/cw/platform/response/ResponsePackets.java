/*
 * Wraps a list of Packet records; setPackets stores the given list reference without copying it.
 */
package com.cw.platform.response;

import com.cw.platform.model.Packet;

import java.util.List;

public class ResponsePackets extends BaseResponse {
	private List<Packet> packets;

	public List<Packet> getPackets() {
		return packets;
	}

	public void setPackets(List<Packet> packetLists) {
		this.packets = packetLists;
	}
}
