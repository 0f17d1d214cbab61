/*
 * Runs a doctor's treatment plan on a BLE device stage by stage. sendStage encodes one stage
 * detail as either an electric or a kegel command. onDataReceived rebuilds device frames and, when
 * byte 7 of a frame is 0, moves on to the next detail or stage and sends it. curStageIndex,
 * detailIndex, stageCount and detailCount form the cursor the two methods share; planInfo and the
 * counts must be set before frames arrive. Each outgoing command ends with a one-byte sum of bytes
 * 2 through the second last.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.alderel.ble.BleActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DistinctTreatmentDoctorStage;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.IEletricProgramService;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ILibraryKegelService;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import java.util.List;

public class WeldingActivity extends BleActivity {

	public TextView stageTextView;
	public Button startButton;

	public int treatmentId;
	public DoctorPlanInfoNew planInfo;
	public List<DistinctTreatmentDoctorStage> stages;//每一节课一个DistinctTreatmentDoctorStage
	public List<TreatmentDoctorStage> curStages; //每一节课里面的所有阶段
	public TreatmentDoctorStage curStage;//当前正在使用的阶段
	public int stageCount = 0; //阶段数目
	public int curStageIndex = 0; //当前阶段索引
	public int detailCount = 0;
	public int detailIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStatusChanged(int status){

	}

	@Override
	public boolean usesEventBus() {
		return false;
	}

	@Override
	public void onDataReceived(byte[] recvbuf) {
		// Rebuilds frames across calls, with total as the write position: 0xF1, then 0x5A, then a
		// length byte above 7 that gives the full frame size including both header bytes.
		for (int i = 0; i < recvbuf.length; i++) {
			if (total == 0) {
				if (recvbuf[i] == (byte) 0xf1) {
					total++;
					continue;
				}
			} else if (total == 1) {
				if (recvbuf[i] == 0x5A) {
					// The length byte must arrive in the same buffer as 0x5A; otherwise the header
					// is dropped and matching restarts at 0xF1.
					if (i + 1 < recvbuf.length && (recvbuf[i + 1] & 0xFF) > 0x07) {
						state = recvbuf[i + 1] & 0xFF;
						data = new byte[state];
						data[0] = (byte) 0xf1;
						data[total++] = recvbuf[i];
						continue;
					}
				}
			} else {
				// The length byte is itself stored here at index 2 on the next pass; a length of
				// 10, for example, fills data[0..9] before the frame completes.
				data[total++] = recvbuf[i];
				if (total == state) {
					total = 0;
					// Byte 7 equal to zero means the current detail finished; other complete
					// frames are ignored.
					if(data[0x07] == 0){
						detailIndex++;
						if(detailIndex < detailCount){
							curStage = planInfo.stagesDetails.get(curStageIndex).details.get(detailIndex);
							sendStage(curStage);
						}else {
							// Every detail of this stage has been sent, so the stage end is
							// signalled and the next stage's details load from index 0. Once
							// curStageIndex reaches stageCount, nothing more is sent.
							byte[] sendBuffer = commandBuffer.stageEndCommand;
							sendBuffer[8] = 0x00; //当前阶段结束  通知发送命令
							manager.sendPacket(sendBuffer);

							curStageIndex += 1;//开始下一个阶段
							if(curStageIndex < stageCount){
								detailIndex=0;
								curStages = planInfo.stagesDetails.get(curStageIndex).details;
								detailCount = curStages.size();
								curStage = planInfo.stagesDetails.get(curStageIndex).details.get(detailIndex);
								sendStage(curStage);
							}
							// Blocks the receiving thread for 30 ms after the stage switch.
							SystemClock.sleep(30);
						}
						StringBuilder builder = new StringBuilder();
						// Shows the zero-based stage and detail indices, so right after moving to
						// the second stage it reads stage 1, detail 0.
						builder.append("当前第").append(curStageIndex).append("课，第");
						builder.append(detailIndex).append("阶段");
						stageTextView.setText(builder.toString());
					}
				}
				continue;
			}
			// Header byte did not match, wait for the next packet start
			total = 0;
		}
	}

	public void sendStage(TreatmentDoctorStage allStage){
		int doType = allStage.doType;
		// Types 1 and 4 use the electric layout; every other type is sent as a kegel stage.
		if(doType == 0x01 || doType == 0x04){
			byte[] one_stage = commandBuffer.electricStageCommand;
			// The buffer is reused, so bytes 4 onward are cleared first and no field from the
			// previous stage carries over.
			for(int o = 4; o < one_stage.length; o++){
				one_stage[o] = 0;
			}
			one_stage[0x04] = (byte)treatmentId;
			one_stage[0x05] = 0x01;
			one_stage[0x06] = (byte)curStageIndex;
			one_stage[0x07] = (byte)detailIndex;
			one_stage[0x08] = 0x01;
			one_stage[0x09] = 0x01;
			// Only the low byte of sortTimeLong is kept.
			one_stage[0x0A] = (byte)allStage.sortTimeLong;

			one_stage[0x0B] = 0x00;

			IEletricProgramService eletricProgramService = allStage.eletricProgram;

			one_stage[0x0C] = (byte)eletricProgramService.cycleCount;

			// 脉冲上升时间
			int pmUpTime = eletricProgramService.upTime;
			// 16-bit times are written low byte first, e.g. 300 becomes 0x2C then 0x01.
			one_stage[0x0D] = (byte)(pmUpTime & 0xFF);
			one_stage[0x0E] = (byte)((pmUpTime >> 8) & 0xFF);

			// 脉冲下降时间
			int pmFallTime = eletricProgramService.fallTime;
			one_stage[0x0F] = (byte)(pmFallTime & 0xFF);
			one_stage[0x10] = (byte)((pmFallTime >> 8) & 0xFF);

			// 工作时间
			int runTime = eletricProgramService.runTime;
			one_stage[0x11] = (byte)(runTime & 0xFF);
			one_stage[0x12] = (byte)((runTime >> 8) & 0xFF);

			// 休息时间
			int storageTime = eletricProgramService.breakTime;
			one_stage[0x13] = (byte)(storageTime & 0xFF);
			one_stage[0x14] = (byte)((storageTime >> 8) & 0xFF);

			String waveTimeStr = eletricProgramService.tpTimeData;
			String strs[] = waveTimeStr.split(",");
			String baseStrs[] = allStage.eletricProgram.baseWaveTime.split(",");
			int effectLength = baseStrs.length;
			// Each wave pair takes four bytes starting at 0x15: the tpTimeData value, then the
			// base value, both low byte first. The count comes from baseWaveTime, so tpTimeData
			// must have at least as many entries.
			for(int i = 0; i < effectLength; i++){
				int position = 0x15 + 4 * (i);
				one_stage[position] = (byte)(Integer.parseInt(strs[i]) & 0xFF);
				one_stage[position + 1] = (byte)((Integer.parseInt(strs[i])>> 8) & 0xFF);

				one_stage[position + 2] = (byte)(Integer.parseInt(baseStrs[i]) & 0xFF);
				one_stage[position + 3] = (byte)((Integer.parseInt(baseStrs[i])>> 8) & 0xFF);
			}
			byte checkSum = 0;
			// Byte addition wraps, so the checksum is the sum modulo 256; e.g. 0xF0 plus 0x20
			// gives 0x10.
			for (int i = 2; i < one_stage.length - 1; i++) {
				checkSum += one_stage[i];
			}
			one_stage[one_stage.length-1] = (byte)(checkSum & 0xFF);
			// The electric command goes out as a single write and is skipped when there is no LE
			// service.
			if (this.manager.leService != null) {
				this.manager.leService.writeData(one_stage);
			}
			SystemClock.sleep(20);
		}else{
			byte[] three_stage = commandBuffer.kegelStageCommand;
			for(int o = 4; o < three_stage.length; o++){
				three_stage[o] = 0;
			}

			three_stage[0x04] = (byte)treatmentId;
			three_stage[0x05] = 0x01;
			three_stage[0x06] = (byte)curStageIndex;
			three_stage[0x07] = (byte)detailIndex;
			three_stage[0x08] = 0x02;
			three_stage[0x09] = 0x02;
			three_stage[0x0A] = (byte)allStage.sortTimeLong;
			three_stage[0x0B] = (byte) allStage.kegelPlanInfo.stages;

			ILibraryKegelService kegelService = allStage.kegelPlanInfo;
			List<ILibraryKegelService.kegelProgramList> eeplistKegelService = kegelService.kegelProgramList;

			for(int i = 0; i < eeplistKegelService.size(); i++){
				// Each kegel entry takes four bytes from 0x0C: timeLong times 10 as a 16-bit
				// low-first value (a timeLong of 2 gives 20), then strength, then type.
				int status = (int)(eeplistKegelService.get(i).timeLong *10);
				three_stage[0x0C + 4 * (i)] = (byte)(status & 0xFF);
				three_stage[0x0D + 4 * (i)] = (byte)((status>> 8) & 0xFF);
				three_stage[0x0E + 4 * (i)] = (byte)eeplistKegelService.get(i).strength;
				three_stage[0x0F + 4 * (i)] = (byte)(eeplistKegelService.get(i).type);
			}
			byte checkSum = 0;
			for (int i = 2; i < three_stage.length - 1; i++) {
				checkSum += three_stage[i];
			}
			three_stage[three_stage.length-1] = (byte)(checkSum & 0xFF);

			// The kegel command goes out as 20-byte writes 50 ms apart, length/20 of them, so a
			// 60-byte buffer makes three writes.
			int packetSize = 20;
			byte[] onePacket = new byte[packetSize];
			for (int i = 0; i < (three_stage.length/20); i++) {
				System.arraycopy(three_stage, i * packetSize, onePacket, 0, packetSize);
				if (this.manager.leService != null) {
					this.manager.leService.writeData(onePacket);
				}
				SystemClock.sleep(50);
			}
		}
	}}
