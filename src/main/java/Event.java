/**
 * Tracks one bubble: popped flag and the pop number stored in auto mode, -11 when none.
 */
class Event{
	private int push_c=-11;
	private int ev_sw=0;

	public Event(){		
	}
	public void M_push(){
		ev_sw=1;
	}
	public void A_push(int i){
		push_c=i;
		ev_sw=1;
	}
	public void reset(){
		push_c=-11;
		ev_sw=0;
	}
	public int Switch(){
		return ev_sw;
	}
	public int Counter(){
		return push_c;
	}
}
