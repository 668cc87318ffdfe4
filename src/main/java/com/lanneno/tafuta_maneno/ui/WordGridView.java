/*
 * Builds a word-search puzzle when the view is inflated and lets the player trace words on it. The
 * constructor places each word of Constants.wordList at a spot picked at random from all positions
 * and directions where it fits. It then fills the remaining cells with random letters A to Z and
 * reports the placed count to WordSearchActivity. Each touch turns the pressed cell and the cell
 * under the finger into a straight run of cells, and sends its letters to
 * WordSearchActivity.enteredText. On release, checkWord compares those letters, forwards and
 * backwards, with the words not yet found. onDraw paints found, selected and plain cells from the
 * same state.
 */
package com.lanneno.tafuta_maneno.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanneno.tafuta_maneno.WordSearchActivity;
import com.lanneno.tafuta_maneno.functions.Constants;
import com.lanneno.tafuta_maneno.functions.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The letter grid of a game: the words of Constants.wordList laid along straight lines in a
 * Constants.dimension square, the other cells random letters. Dragging selects a straight line of
 * cells; a found word stays marked in Constants.selectedColor and the game screen is told through
 * the preference keys key_found and key_game_completed.
 */
public class WordGridView extends View {
    // Across, down, diagonal down, diagonal up.
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}};

    /**
     * Read once when the view is built, and the arrays below are sized from it, so
     * Constants.dimension and Constants.wordList must be set before inflation.
     */
    private final int dimension = Constants.dimension;
    private final int color = Constants.selectedColor;
    /**
     * 0 marks an empty cell while words are being placed; once the constructor finishes, every
     * cell holds a letter.
     */
    private final char[][] letters = new char[dimension][dimension];
    /**
     * Cells of found words; never cleared, so a cell shared by two words stays marked once either
     * is found.
     */
    private final boolean[][] marked = new boolean[dimension][dimension];
    /**
     * Only the words that fit; a word left out does not count toward completion.
     */
    private final List<String> placedWords = new ArrayList<String>();
    private final List<String> foundWords = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * startRow -1 means no drag is in progress, and selectedCells then returns no cells.
     */
    private int startRow = -1, startCol, endRow, endCol;

    public WordGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Random random = new Random();
        for (String word : Constants.wordList) {
            // Words are placed in list order, so a later word can cross an earlier one only at a
            // matching letter.
            if (placeWord(word, random)) {
                placedWords.add(word);
            }
        }
        for (int row = 0; row < dimension; row++) {
            for (int col = 0; col < dimension; col++) {
                // Filling comes after all words are placed, so random letters never block a word.
                if (letters[row][col] == 0) {
                    letters[row][col] = (char) ('A' + random.nextInt(26));
                }
            }
        }
        // Static call that tells the game screen how many words can be found, e.g. 7 when one of 8
        // words did not fit.
        WordSearchActivity.setSize(placedWords.size());
    }

    /**
     * Puts the word at a random place where it fits; a word that fits nowhere is left out.
     */
    private boolean placeWord(String word, Random random) {
        // Each candidate is {row, col, rowStep, colStep}; a 9 by 9 grid checks 81 * 4 = 324 start
        // and direction pairs per word.
        List<int[]> places = new ArrayList<int[]>();
        for (int row = 0; row < dimension; row++) {
            for (int col = 0; col < dimension; col++) {
                for (int[] direction : DIRECTIONS) {
                    if (fits(word, row, col, direction)) {
                        places.add(new int[]{row, col, direction[0], direction[1]});
                    }
                }
            }
        }
        if (places.isEmpty()) {
            return false;
        }
        // One pick among all fitting places, so the spot is random but never retried or missed.
        int[] place = places.get(random.nextInt(places.size()));
        for (int i = 0; i < word.length(); i++) {
            letters[place[0] + i * place[2]][place[1] + i * place[3]] = word.charAt(i);
        }
        return true;
    }

    /**
     * A cell may be shared only by the same letter.
     */
    private boolean fits(String word, int row, int col, int[] direction) {
        for (int i = 0; i < word.length(); i++) {
            // Letter i goes to row+i*dr, col+i*dc; e.g. a 4-letter word across from column 6 needs
            // columns 6 to 9 and fails in a 9-wide grid at column 9.
            int r = row + i * direction[0], c = col + i * direction[1];
            if (r < 0 || r >= dimension || c < 0 || c >= dimension
                    || (letters[r][c] != 0 && letters[r][c] != word.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The cells from the pressed one to the one under the finger, none when they are not on a
     * straight line.
     */
    private List<int[]> selectedCells() {
        List<int[]> cells = new ArrayList<int[]>();
        // Signed offsets from the pressed cell to the current one; the run is straight when either
        // is zero or both have the same size.
        int rows = endRow - startRow, cols = endCol - startCol;
        // E.g. from (0,0) to (1,3) the offsets are 1 and 3, neither zero nor equal, so the
        // selection and the entered text are empty.
        if (startRow < 0 || (rows != 0 && cols != 0 && Math.abs(rows) != Math.abs(cols))) {
            return cells;
        }
        // Steps by the sign of each offset: (4,4) to (2,6) gives -2 and 2, so cells (4,4), (3,5),
        // (2,6); pressing and releasing one cell gives just that cell.
        for (int i = 0; i <= Math.max(Math.abs(rows), Math.abs(cols)); i++) {
            cells.add(new int[]{startRow + i * Integer.signum(rows), startCol + i * Integer.signum(cols)});
        }
        return cells;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cells are squares of side width/dimension, which holds because onMeasure makes the
        // height equal to the width.
        float cell = getWidth() / (float) dimension;
        // Clamped so a finger dragged past the edge selects the nearest edge cell instead of
        // indexing outside the arrays.
        int row = Math.max(0, Math.min(dimension - 1, (int) (event.getY() / cell)));
        int col = Math.max(0, Math.min(dimension - 1, (int) (event.getX() / cell)));
        // Only ACTION_DOWN sets the start; moves and the release only move the end.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRow = row;
            startCol = col;
        }
        endRow = row;
        endCol = col;
        List<int[]> cells = selectedCells();
        StringBuilder text = new StringBuilder();
        for (int[] c : cells) {
            text.append(letters[c[0]][c[1]]);
        }
        // Sent on every event, the release included, so the shown text follows the finger.
        WordSearchActivity.enteredText(text.toString());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // reverse() changes the builder in place; the arguments are evaluated left to right,
            // so the forward text is taken before it is reversed.
            checkWord(cells, text.toString(), text.reverse().toString());
        }
        // Cleared after the check so the next draw shows no selection; a cancel ends the drag
        // without checking.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            startRow = -1;
        }
        invalidate();
        return true;
    }

    /**
     * At most one word counts per release, and a word already in foundWords is skipped.
     */
    private void checkWord(List<int[]> cells, String text, String reversed) {
        for (String word : placedWords) {
            // Matching the reversed text too means a word dragged from its last letter to its
            // first still counts.
            if (!foundWords.contains(word) && (word.equals(text) || word.equals(reversed))) {
                foundWords.add(word);
                for (int[] c : cells) {
                    marked[c[0]][c[1]] = true;
                }
                // Static counter kept outside the view; this view only increments it.
                Constants.FOUND_COUNT++;
                // The value is the current time, so each find stores a new value under the key.
                Utils.putLong(getContext(), "key_found", System.currentTimeMillis());
                // Compared with placedWords, not the whole word list, so the game completes when
                // every placed word is found.
                if (foundWords.size() == placedWords.size()) {
                    Utils.putLong(getContext(), "key_game_completed", System.currentTimeMillis());
                }
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is set to the offered width whatever the parent allows, which keeps the cells
        // square.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) dimension;
        boolean[][] selected = new boolean[dimension][dimension];
        for (int[] c : selectedCells()) {
            selected[c[0]][c[1]] = true;
        }
        // Letters are 60% of a cell high with the baseline at 72% of it, e.g. a 40 px cell gets 24
        // px text with the baseline 28.8 px down.
        paint.setTextSize(cell * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int row = 0; row < dimension; row++) {
            for (int col = 0; col < dimension; col++) {
                float left = col * cell, top = row * cell;
                paint.setStyle(Paint.Style.FILL);
                // Found cells are solid color; cells under the current drag get the same RGB at
                // alpha 0x66, about 40%; the rest are white.
                paint.setColor(marked[row][col] ? color
                        : selected[row][col] ? (color & 0x00FFFFFF) | 0x66000000 : Color.WHITE);
                canvas.drawRect(left, top, left + cell, top + cell, paint);
                // The grey outline goes over the fill, then the style returns to FILL for the
                // letter.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.LTGRAY);
                canvas.drawRect(left, top, left + cell, top + cell, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(marked[row][col] ? Color.WHITE : Color.BLACK);
                canvas.drawText(String.valueOf(letters[row][col]), left + cell / 2, top + cell * 0.72f, paint);
            }
        }
    }
}
