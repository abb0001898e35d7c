/*
 * Checks the file-transfer pieces: a block reader and writer that copy files in 1024-byte blocks
 * addressed by index, a receive window that saves received block numbers under a check code and
 * loads them again, a splitter that turns block numbers into runs and singles, and a tick-based
 * speed meter.
 */
package com.dalrilix.group.Object.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TransferTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void blocksCopyAFileInOneKiBPieces() throws Exception {
		byte[] bytes = new byte[2500];
		new Random(1).nextBytes(bytes);
		File source = temp.newFile("source");
		Files.write(source.toPath(), bytes);
		BlockReader reader = new BlockReader();
		// 2500 bytes make 1024 + 1024 + 452, so the last partial block still counts and open
		// reports 3 blocks.
		assertEquals(3, reader.open(source));
		BlockWriter writer = new BlockWriter();
		File copy = new File(temp.getRoot(), "copy");
		assertTrue(writer.open(copy));
		// Writing in reverse order shows that each block lands at its own index offset and is not
		// appended.
		for (int i = 2; i >= 0; i--) {
			writer.writeBlock(i, reader.readBlock(i));
		}
		// Reading past the last block gives an empty array, not an exception.
		assertEquals(0, reader.readBlock(3).length);
		reader.close();
		writer.close();
		// After close, writing fails with false instead of reopening the file.
		assertFalse(writer.writeBlock(0, bytes));
		assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
		// A missing path and a folder each get their own negative result code from open.
		assertEquals(-99558, new BlockReader().open(new File(temp.getRoot(), "missing")));
	}

	@Test
	public void aFolderCannotBeOpenedAsBlocks() throws Exception {
		assertEquals(-99559, new BlockReader().open(temp.newFolder()));
	}

	@Test
	public void blocksPastTwoGiBLandAtTheirOwnOffset() throws Exception {
		File file = temp.newFile("large");
		// 2200000 × 1024 = 2252800000 is more than Integer.MAX_VALUE, so the offset only comes out
		// right if it is computed as a long.
		int index = 2200000;
		byte[] data = { 1, 2, 3 };
		BlockWriter writer = new BlockWriter();
		writer.open(file);
		writer.writeBlock(index, data);
		writer.close();
		assertEquals(index * 1024L + 3, file.length());
		BlockReader reader = new BlockReader();
		// The 3-byte tail makes a partial block at the end, so the block count is index + 1.
		assertEquals(index + 1, reader.open(file));
		assertArrayEquals(data, reader.readBlock(index));
		reader.close();
	}

	@Test
	public void recvWindowCountsBlocksOnceAndResumesFromItsRecord() throws Exception {
		// The nanoTime suffix gives the code no saved record yet, so prepare returns false, and
		// leftovers from earlier runs cannot match.
		String checkCode = "test" + System.nanoTime();
		File data = temp.newFile("data");
		FileRecvWindow window = new FileRecvWindow();
		assertFalse(window.prepare(checkCode));
		assertTrue(window.addBlock(4));
		// A block number already added is refused with false.
		assertFalse(window.addBlock(4));
		assertTrue(window.addBlock(1));
		assertTrue(window.save(data));

		FileRecvWindow resumed = new FileRecvWindow();
		assertTrue(resumed.prepare(checkCode));
		// The resumed window gives the numbers back in the order they were added, along with the
		// data file path passed to save.
		assertArrayEquals(new int[] { 4, 1 }, resumed.toIntArray());
		assertEquals(data.getAbsolutePath(), resumed.getDataFilePath());
		resumed.clear();
		// After clear, no record is left under the code.
		assertFalse(new FileRecvWindow().prepare(checkCode));
	}

	@Test
	public void rangeSplitterSeparatesRunsFromSingles() {
		RangeSplitter splitter = new RangeSplitter();
		// Sorted, this is 1,2,3,7,9,10: the runs 1–3 and 9–10 go to starts and ends, and 7 stands
		// alone.
		splitter.split(new int[] { 10, 2, 7, 1, 9, 3 });
		assertArrayEquals(new int[] { 1, 9 }, splitter.getStarts());
		assertArrayEquals(new int[] { 3, 10 }, splitter.getEnds());
		assertArrayEquals(new int[] { 7 }, splitter.getSingles());
	}

	@Test
	public void speedMeterCountsTicksOverItsWindow() throws Exception {
		SpeedMeter meter = new SpeedMeter();
		for (int i = 0; i < 40; i++) {
			meter.tick();
		}
		// Right after the ticks no time has passed, so the speed is still 0.
		assertEquals(0, meter.getSpeed());
		Thread.sleep(850);
		meter.tick();
		// The bound treats each tick as 1024 units per 850 ms: 41 × 1024 × 1000 / 850 = 49392 per
		// second at most.
		assertTrue(meter.getSpeed() > 0 && meter.getSpeed() <= 41 * 1024 * 1000 / 850);
	}
}
