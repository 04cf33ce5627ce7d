/*
 * Reads bundled text and map resources through DataInputStream and keeps game progress in a record
 * store. Every loader reuses the dis and is fields, and each read failure is printed while the
 * rest of the result keeps Java defaults. SaveGame and LoadGame share one record with a fixed
 * layout, so their field order must match.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public class StreamTool {

	private DataInputStream dis = null;
	private InputStream is = null;

	/**
	 * Reads count UTF strings in order; on an IOException the strings not yet read stay null and
	 * the array is still returned.
	 */
	public String[] loadLangUnicode(String data,int count) {
		is = getClass().getResourceAsStream("/txt/" + data);
		dis = new DataInputStream(is);
		String[] lang=new String[count];
		try {
			for (int i = 0; i < lang.length; i++) {
				lang[i] = dis.readUTF();
			}
			dis.close();
			is.close();
		} catch (IOException e) {
			System.out.println(lang.length);
			e.printStackTrace();
		}
		return lang;
	}
	
	public short[][] loadShort(String map, int chang, int kuan){
		is = getClass().getResourceAsStream("/map/" + map);
		dis = new DataInputStream(is);
		short[][] res=new short[chang][kuan];
		// Values are read row by row as big-endian shorts, chang rows of kuan each; a failed read
		// leaves 0 and reading continues with the next cell.
		for (int j=0;j<chang;j++)
		{
			for (int k=0;k<kuan;k++)
			{
				try{
					res[j][k] = dis.readShort();
				}catch(IOException e){
					System.out.println("map data error");
				}
			}
		}
		try{
			dis.close();
		}catch(IOException e){
			System.out.println("map data error");
		}
		return res;
	}
	
	public byte[][] loadByte(String map, int chang, int kuan){
		is = getClass().getResourceAsStream("/map/" + map);
		dis = new DataInputStream(is);
		byte[][] res=new byte[chang][kuan];
		for (int j=0;j<chang;j++)
		{
			for (int k=0;k<kuan;k++)
			{
				try{
					res[j][k] = dis.readByte();
				}catch(IOException e){
					System.out.println("map data error");
				}
			}
		}
		try{
			dis.close();
		}catch(IOException e){
			System.out.println("map data error");
		}
		return res;
	}
	
	public byte[] loadByte(String map, int number){
		is = getClass().getResourceAsStream("/map/" + map);
		dis = new DataInputStream(is);
		byte[] res=new byte[number];
		for (int j=0;j<number;j++)
		{
			try{
				res[j] = dis.readByte();
			}catch(IOException e){
				System.out.println("map data error");
			}
		}
		try{
			dis.close();
		}catch(IOException e){
			System.out.println("map data error");
		}
		return res;
	}
	
	public void SaveGame() {
		try {
			RecordStore record = RecordStore.openRecordStore("AdoreChess", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
				// Record layout: one byte for active_mission, then five ints of score_game, 21
				// bytes in all.
				dos.writeByte(Constant.active_mission);
				for(int i=0; i<5; i++){
					dos.writeInt(Constant.score_game[i]);
				}
			byte[] saveGame = baos.toByteArray();
			// The first save adds record 1; later saves overwrite it.
			if (record.getNumRecords() == 0) {
				record.addRecord(saveGame, 0, saveGame.length);
			} else {
				record.setRecord(1, saveGame, 0, saveGame.length);
			}
			dos.close();
			baos.close();
			record.closeRecordStore();
		} catch (Exception x) {
			x.printStackTrace();
			System.out.println("save store error");
		}
	}

	public int LoadGame() {
		try {
			// With create set to false a missing store throws, which lands in the catch and
			// returns 0, as an empty store does; 1 means the values were read. A read failing
			// midway leaves the earlier Constant values already replaced.
			RecordStore record = RecordStore.openRecordStore("AdoreChess", false);
			if (record.getNumRecords() == 0){
				record.closeRecordStore();
				return 0;
			}
			byte[] loadGame = record.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(loadGame);
			dis = new DataInputStream(bais);
				Constant.active_mission=dis.readByte();
				for(int i=0; i<5; i++){
					Constant.score_game[i]=dis.readInt();
				}
			dis.close();
			bais.close();
			record.closeRecordStore();
			return 1;
		} catch (Exception x) {
			System.out.println("loadgame error");
		}
		return 0;
	}

}
