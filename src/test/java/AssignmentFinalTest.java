/*
 * Tests the application's 100-cell image board by starting it in the TestFX stage, driving real
 * clicks, mouse moves and menu choices, then reading state back from the screen. A cell counts as
 * popped when its image URL ends in Button1.jpg, and the running count is read from the label's
 * text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

// Drives the real window headless (Monocle, see pom.xml) as a user does, and reads the screen back.
@ExtendWith(ApplicationExtension.class)
class AssignmentFinalTest {
	private Stage st;

	@Start
	void start(Stage s) throws Exception {
		// No sound card and no libavcodec on the test machine: the pop sound's thread fails there,
		// and only that failure is let pass.
		Thread.UncaughtExceptionHandler h=Thread.getDefaultUncaughtExceptionHandler();
		// Chains to the handler that was set before, so every other uncaught exception still
		// reaches it.
		Thread.setDefaultUncaughtExceptionHandler((t,e) -> {
			// Matches on the simple class name, so the media exception class need not be on the
			// test's imports.
			if(!e.getClass().getSimpleName().equals("MediaException")) h.uncaughtException(t,e);
		});
		st=s;
		new AssignmentFinal().start(s);
	}

	private boolean popped(FxRobot r,int i){
		// Cells are looked up by the ids "#0" to "#99", which the board gives its image views.
		return r.lookup("#"+i).queryAs(ImageView.class).getImage().getUrl().endsWith("Button1.jpg");
	}
	private int poppedCount(FxRobot r){
		int n=0;
		for(int i=0;i<100;i++){
			if(popped(r,i)) n++;
		}
		return n;
	}
	private String label(FxRobot r){
		// Finds the counter label by its fixed prefix, since the number after it changes.
		return r.lookup((Label l) -> l.getText().startsWith("つぶした回数")).queryAs(Label.class).getText();
	}
	private void mode(FxRobot r,String item){
		r.clickOn("モード").clickOn(item);
	}

	@Test
	void startsWithWholeBoard(FxRobot r){
		assertEquals("無限プチプチアプリ",st.getTitle());
		assertEquals(100,r.lookup(".image-view").queryAll().size());
		assertEquals(0,poppedCount(r));
		assertEquals("つぶした回数：0回",label(r));
	}

	@Test
	void clickPopsOnce(FxRobot r){
		r.clickOn("#23");
		assertTrue(popped(r,23));
		assertEquals(1,poppedCount(r));
		assertEquals("つぶした回数：1回",label(r));
		r.clickOn("#23");
		// A second click on a popped cell must leave the count at 1.
		assertEquals("つぶした回数：1回",label(r));
	}

	@Test
	void movePopsOnlyInMoveMode(FxRobot r){
		r.moveTo("#0").moveTo("#99");
		assertEquals(0,poppedCount(r));
		assertEquals("つぶした回数：0回",label(r));
		r.clickOn("ムーヴ").moveTo("#55");
		// The move from the button to #55 may cross other cells, so the expected count is read
		// from the board.
		int n=poppedCount(r);
		assertTrue(popped(r,55));
		assertEquals("つぶした回数："+n+"回",label(r));
		// Leaving #55 and entering it again must not count a second time.
		r.moveBy(10,10).moveTo("#55");
		assertEquals("つぶした回数："+n+"回",label(r));
	}

	@Test
	void autoRestoreAfterTenPops(FxRobot r){
		r.clickOn("#0");
		mode(r,"自動復活あり");
		assertEquals(0,poppedCount(r));
		r.clickOn("#0");
		for(int i=1;i<=10;i++){
			assertTrue(popped(r,0));
			r.clickOn("#"+i);
		}
		// Trace: the mode switch empties the board but the label keeps 1; then #0 makes 2, #1 to
		// #10 make 12 and restore #0, and clicking #0 again makes 13.
		assertFalse(popped(r,0));
		assertEquals(10,poppedCount(r));
		r.clickOn("#0");
		assertEquals("つぶした回数：13回",label(r));

		mode(r,"デフォルト");
		assertEquals(0,poppedCount(r));
		for(int i=20;i<=31;i++){
			r.clickOn("#"+i);
		}
		// With the default mode the twelve pops stay and none is restored.
		assertEquals(12,poppedCount(r));
	}

	@Test
	void autoRestoreByMove(FxRobot r){
		r.clickOn("ムーヴ");
		mode(r,"自動復活あり");
		r.moveTo("#10");
		for(int i=11;i<=19;i++){
			r.moveTo("#"+i);
		}
		assertTrue(popped(r,10));
		// #10 and #11 to #19 are ten pops; the pop at #29 restores #10.
		r.moveTo("#29");
		assertFalse(popped(r,10));
	}

	@Test
	void resetMakesAllWhole(FxRobot r){
		r.clickOn("#1").clickOn("#2").clickOn("#3");
		r.clickOn("リセット");
		assertEquals(0,poppedCount(r));
		// Reset empties the board but keeps the count at 3.
		assertEquals("つぶした回数：3回",label(r));
	}
}
