/*
 * Keeps the game in a board array indexed [x][y] holding EMPTY, BLACK or WHITE, and redraws it on
 * invalidate. setContent fills the board from an opening string. A tap becomes play, which places
 * black and lets computerMove pick white's answer. computerMove adds the score for both colours at
 * every empty point. play ends the game through the listener. over blocks further moves until
 * setContent or restart clears it.
 */
package com.galrera.gobang_mi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * The 15 x 15 gobang board. It draws the lines and stones, places the player's black stone where
 * the player taps and answers each move with the computer's white stone at once.
 */
public class GoBangView extends View {

    public static final int SIZE = 15;
    public static final int EMPTY = 0, BLACK = 1, WHITE = 2;
    private static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};

    private final int[][] board = new int[SIZE][SIZE];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String opening;
    private boolean over;
    private OnGameOverListener listener;

    public GoBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the game from an opening of "x,y,c" stones separated by ";" (c 1 black, 2 white). */
    public void setContent(String content) {
        opening = content;
        over = false;
        for (int[] column : board) {
            Arrays.fill(column, EMPTY);
        }
        if (content != null) {
            for (String stone : content.split(";")) {
                String[] p = stone.trim().split(",");
                if (p.length == 3) {
                    // Coordinates must lie in 0..14, or the array index throws. Parts that do not
                    // split into three values are skipped, such as the single empty part of an
                    // empty string.
                    board[Integer.parseInt(p[0])][Integer.parseInt(p[1])] = Integer.parseInt(p[2]);
                }
            }
        }
        invalidate();
    }

    /** Starts the same level anew from its opening. */
    public void restart() {
        setContent(opening);
    }

    public int getStone(int x, int y) {
        return board[x][y];
    }

    public void setOnGameOverListener(OnGameOverListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) SIZE;
        canvas.drawColor(0xFFE8C27A);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < SIZE; i++) {
            float at = cell * (i + 0.5f);
            canvas.drawLine(cell / 2, at, getWidth() - cell / 2, at, paint);
            canvas.drawLine(at, cell / 2, at, getWidth() - cell / 2, paint);
        }
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (board[x][y] != EMPTY) {
                    paint.setColor(board[x][y] == BLACK ? Color.BLACK : Color.WHITE);
                    canvas.drawCircle(cell * (x + 0.5f), cell * (y + 0.5f), cell * 0.42f, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = getWidth() / (float) SIZE;
            // Converts pixels to a point. With width 750 each cell is 50, so a tap at (260, 130)
            // hits point (5, 2). A tap exactly on the right edge gives 15, which inside rejects.
            int x = (int) (event.getX() / cell), y = (int) (event.getY() / cell);
            if (inside(x, y)) {
                play(x, y);
            }
        }
        // Returning true for every event keeps the gesture coming to this view, so the ACTION_UP
        // that follows a DOWN arrives here.
        return true;
    }

    /**
     * The player's move at (x, y) and the computer's answer. Black's five wins; white's five or a
     * full board loses.
     */
    private void play(int x, int y) {
        if (over || board[x][y] != EMPTY) {
            return;
        }
        board[x][y] = BLACK;
        boolean win = isFive(x, y);
        // A black five ends the game with no white reply. Otherwise computerMove returns null only
        // when black filled the last point, and that ends the game with win false.
        int[] move = win ? null : computerMove();
        if (move != null) {
            board[move[0]][move[1]] = WHITE;
        }
        invalidate();
        boolean full = Arrays.stream(board).flatMapToInt(Arrays::stream).noneMatch(stone -> stone == EMPTY);
        // White wins when its answer makes five. The listener's win is true only for black's five.
        if (move == null || isFive(move[0], move[1]) || full) {
            over = true;
            if (listener != null) {
                listener.onGameOver(win);
            }
        }
    }

    /**
     * The empty point that scores best for white's and black's lines through it, the first one
     * found on a tie; null on a full board.
     */
    private int[] computerMove() {
        int[] best = null;
        int bestScore = -1;
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (board[x][y] == EMPTY) {
                    // Attack and defence add up. A point completing white's five scores at least
                    // 100000000. A point that only blocks black's five scores 10000000 plus at
                    // most 4 × 2 × 10000 for white. So the computer takes its own five first.
                    int score = score(x, y, WHITE) + score(x, y, BLACK);
                    // The strict > keeps the first best point in scan order, lowest x and then
                    // lowest y. bestScore starts at -1, so even an empty point scoring 0 is
                    // chosen.
                    if (score > bestScore) {
                        bestScore = score;
                        best = new int[]{x, y};
                    }
                }
            }
        }
        return best;
    }

    /**
     * What a stone of colour c at the empty point (x, y) is worth: its own five above all, the
     * player's five next, else the longer its lines and the more open their ends, the more.
     */
    private int score(int x, int y, int c) {
        int total = 0;
        for (int[] d : DIRECTIONS) {
            int ahead = run(x, y, d[0], d[1], c), behind = run(x, y, -d[0], -d[1], c);
            // Counts the point itself plus both runs. The first direction that reaches five
            // returns at once and skips the rest.
            if (ahead + behind + 1 >= 5) {
                return c == WHITE ? 100000000 : 10000000;
            }
            int open = (isFree(x + d[0] * (ahead + 1), y + d[1] * (ahead + 1)) ? 1 : 0)
                    + (isFree(x - d[0] * (behind + 1), y - d[1] * (behind + 1)) ? 1 : 0);
            // Example: two stones ahead and one behind make a line of 4, worth 10^4 per open end.
            // That gives 20000 with both ends free and 0 with both blocked.
            total += (int) Math.pow(10, ahead + behind + 1) * open;
        }
        return total;
    }

    private boolean isFive(int x, int y) {
        for (int[] d : DIRECTIONS) {
            // Uses the colour already on (x, y), so the stone must be placed before the call.
            if (run(x, y, d[0], d[1], board[x][y]) + run(x, y, -d[0], -d[1], board[x][y]) + 1 >= 5) {
                return true;
            }
        }
        return false;
    }

    /** How many stones of colour c follow (x, y) in the direction (dx, dy). */
    private int run(int x, int y, int dx, int dy, int c) {
        // Counts outward from the neighbour and leaves (x, y) itself out. It stops at the first
        // other colour, empty point or edge.
        int n = 0;
        while (inside(x + dx * (n + 1), y + dy * (n + 1)) && board[x + dx * (n + 1)][y + dy * (n + 1)] == c) {
            n++;
        }
        return n;
    }

    private boolean isFree(int x, int y) {
        return inside(x, y) && board[x][y] == EMPTY;
    }

    private static boolean inside(int x, int y) {
        return x >= 0 && y >= 0 && x < SIZE && y < SIZE;
    }

    public interface OnGameOverListener {
        void onGameOver(boolean win);
    }
}
