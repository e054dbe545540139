/*
 * Shows a 10 by 10 grid of bubble images that the user pops by clicking them or by moving the
 * pointer over them, and counts the pops. Each ImageView's id is its index into both ivs and the
 * parallel ev array of Event objects, which hold each bubble's popped state. The handlers share
 * the fields sol (pop trigger), Auto (restore mode) and count. In auto mode each pop stores the
 * current count, and any bubble popped exactly ten pops earlier is restored. The reset button and
 * mode changes restore every bubble but keep the count.
 */
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class AssignmentFinal extends Application{
	
	private ImageView[] ivs;
	private Image[] img;
	private Label lb[];
	/**
	 * Total pops since launch; neither reset nor a mode change sets it back to zero, and auto mode
	 * uses it as a clock.
	 */
	private int count=0;
	private Event ev[];
	/**
	 * sol holds the id of the selected trigger radio button and Auto the id of the selected menu
	 * item; start preselects the buttons whose ids match these initial values.
	 */
	private String sol="Click",Auto="Off";	
	// sound
	private AudioClip ac;
	

	public void start(Stage s) throws Exception {
		ev=new Event[100];		
		img=new Image[2];
		img[0]=new Image("Button0.jpg");
		img[1]=new Image("Button1.jpg");
		// sound
		ac=new AudioClip(getClass().getResource("se_maoudamashii_se_finger01.mp3").toString());
		ivs=new ImageView[100];
		for(int i=0;i<100;i++){
			ivs[i]=new ImageView(img[0]);
			// The id is the array index as text, so handlers map an event target back to ivs and
			// ev by parsing it.
			ivs[i].setId(""+i+"");
			ev[i]=new Event();
		}
		// menu
		MenuBar mb=new MenuBar();
		mb.setBackground(new Background(new BackgroundFill(Color.LIMEGREEN,null,null)));
		Menu menu=new Menu("モード");
		RadioMenuItem rb1[]=new RadioMenuItem[2]; 
		rb1[0]=new RadioMenuItem("デフォルト");
		rb1[1]=new RadioMenuItem("自動復活あり");
		rb1[0].setSelected(true);
		rb1[0].setId("Off");
		rb1[1].setId("On");
		mb.getMenus().add(menu);
		ObservableList<MenuItem> mlist=menu.getItems();
		mlist.add(rb1[0]);
		mlist.add(rb1[1]);
		
		//hbox
		RadioButton rb[]=new RadioButton[2];
		rb[0]=new RadioButton("クリック");
		rb[1]=new RadioButton("ムーヴ");
		rb[0].setSelected(true);
		rb[0].setId("Click");
		rb[1].setId("Move");
		ToggleGroup tg=new ToggleGroup(); 
		rb[0].setToggleGroup(tg);
		rb[1].setToggleGroup(tg);
		ToggleGroup tg2=new ToggleGroup(); 
		// A second toggle group keeps the two menu modes exclusive of each other, independent of
		// the trigger buttons.
		rb1[0].setToggleGroup(tg2);
		rb1[1].setToggleGroup(tg2);
		
		// label
		lb=new Label[2];
		lb[0]=new Label("つぶした回数："+count+"回");
		lb[1]=new Label("つぶし方：");
			
		// button
		Button bt=new Button("リセット");
		// event handler
		EH1 eh1=new EH1();
		EH2 eh2=new EH2();
		EH3 eh3=new EH3();
		EH4 eh4=new EH4();
		for(int i=0;i<100;i++){
			// Registering for MouseEvent.ANY lets one handler see both clicks and moves; EH1
			// filters by event type.
			ivs[i].addEventHandler(MouseEvent.ANY, eh1);
			}
		rb[0].addEventHandler(ActionEvent.ANY, eh2);
		rb[1].addEventHandler(ActionEvent.ANY, eh2);
		bt.addEventHandler(ActionEvent.ANY, eh3);
		// Registered on the menu rather than its items; an item's action reaches it, and getTarget
		// yields the chosen RadioMenuItem.
		menu.addEventHandler(ActionEvent.ANY, eh4);
		
		
		//grid pane
		GridPane gp=new GridPane();
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
			// Index 10*i+j lands in column j of row i, e.g. index 37 at row 3, column 7.
			gp.add(ivs[10*i+j],j,i);
			}
		}
				
		// hbox
		HBox hb=new HBox();
		ObservableList<Node> list=hb.getChildren();
		list.add(lb[1]);
		list.add(rb[0]);
		list.add(rb[1]);
		hb.setPadding(new Insets(20.0));
		hb.setSpacing(10.0);
		
		// borderpane		
		BorderPane bp=new BorderPane();
		bp.setLeft(lb[0]);
		bp.setRight(bt);
		bp.setPadding(new Insets(10.0));
		bp.setBackground(null);
		
		//vbox
		VBox vb=new VBox();
		ObservableList<Node> list2=vb.getChildren();
		list2.add(mb);
		list2.add(hb);
		list2.add(gp);
		list2.add(bp);
		vb.setBackground(null);

		Scene scene = new Scene(vb);
		scene.setFill(Color.GREENYELLOW);
		s.setScene(scene);
		s.setTitle("無限プチプチアプリ");
		s.show();
	}
	private class EH1 implements EventHandler<MouseEvent> {
		
		public void handle(MouseEvent e) {
			EventType et=e.getEventType();
			if(et==MouseEvent.MOUSE_CLICKED){
				if(sol=="Click"){
					ImageView iv=(ImageView)e.getTarget();
					int index=Integer.parseInt(iv.getId());
					// Switch 0 means intact; an already popped bubble is ignored, so each pop is
					// counted once.
					if(ev[index].Switch()==0){
						// sound
						ac.play();
						
						ivs[index].setImage(img[1]);
						count++;
						lb[0].setText("つぶした回数："+count+"回");
						if(Auto == "On"){
							// Stores the pop number so the loop below can tell how many pops ago
							// this bubble burst.
							ev[index].A_push(count);
						
							// restore bubbles popped 10 pops ago
							for(int i=0;i<100;i++){
								// A bubble popped at count 5 returns when count reaches 15;
								// bubbles holding -11 would need count -1, which never happens
								// since count is positive here.
								if(count-ev[i].Counter()==10){
									ivs[i].setImage(img[0]);
									ev[i].reset();
								}
							}
						}else{
							ev[index].M_push();
						}
					}
				}	
			}else if(et==MouseEvent.MOUSE_MOVED){
				if(sol=="Move"){
					ImageView iv=(ImageView)e.getTarget();
					int index=Integer.parseInt(iv.getId());
					// Same path as the click branch, triggered whenever the pointer moves over an
					// intact bubble.
					if(ev[index].Switch()==0){
						// sound
						ac.play();
						
						ivs[index].setImage(img[1]);
						count++;
						lb[0].setText("つぶした回数："+count+"回");
						if(Auto == "On"){
							ev[index].A_push(count);
						
							// restore bubbles popped 10 pops ago
							for(int i=0;i<100;i++){
								if(count-ev[i].Counter()==10){
									ivs[i].setImage(img[0]);
									ev[i].reset();
								}
							}
						}else{
							ev[index].M_push();
						}
					}
				}
			}	
		}
	}
	private class EH2 implements EventHandler<ActionEvent>{
		public void handle( ActionEvent e){
			RadioButton rb=(RadioButton)e.getTarget();
			// The button ids are the values EH1 compares sol against.
			sol=rb.getId();
		}
	}
	private class EH3 implements EventHandler<ActionEvent>{
		public void handle (ActionEvent e ){
			for(int i=0;i<100;i++){
				ivs[i].setImage(img[0]);
				// Restores every bubble but leaves count and its label unchanged.
				ev[i].reset();
				}	
		}
	}
	private class EH4 implements EventHandler<ActionEvent>{
		public void handle(ActionEvent e){
			RadioMenuItem rmi=(RadioMenuItem)e.getTarget();
			Auto = rmi.getId();
			// Clearing all bubbles on a mode switch drops stored pop numbers, so manual pops (kept
			// at -11) and auto pops never mix.
			for(int i=0;i<100;i++){
				ivs[i].setImage(img[0]);
				ev[i].reset();
				}	
		}
	}
	public static void main(String[] args) {
        launch(args);
	
    
    }
}
