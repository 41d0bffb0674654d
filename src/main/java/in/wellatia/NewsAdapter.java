package in.wellatia;

public class NewsAdapter {
    public interface PositionClicked {
        void getPosition(int position);
    }
}
