/*
 * Keeps one team's standings counters as plain mutable ints with no link between them. Each setter
 * changes one counter alone, so played, won, drawn, lost, goal difference and points agree only if
 * the caller updates them together. Only teamName and teamLogo have no setter and stay as
 * constructed.
 */
package com.dravolia.data.model.match;

/**
 * A team's row in a standings table. TournamentMatchesActivity builds these from finished match
 * results and ranks them; rank 0 means not ranked yet.
 */
public class StandingTeam {

    private int rank;
    private String teamName;
    private String teamLogo;
    private int played;
    private int won;
    private int drawn;
    private int lost;
    /**
     * No bounds check, so a negative value such as -2 is kept as given.
     */
    private int goalsDiff;
    private int points;

    /**
     * Arguments are stored as given, with no checks: rank, then name and logo, then six ints in a
     * row. A swapped pair of those ints still compiles and silently stores the wrong counters.
     */
    public StandingTeam(int rank, String teamName, String teamLogo, int played, int won, int drawn,
                        int lost, int goalsDiff, int points) {
        this.rank = rank;
        this.teamName = teamName;
        this.teamLogo = teamLogo;
        this.played = played;
        this.won = won;
        this.drawn = drawn;
        this.lost = lost;
        this.goalsDiff = goalsDiff;
        this.points = points;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Rank is stored apart from the counters and is never recomputed from them, so a rank set
     * before points or goalsDiff change stays stale until it is set again.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public int getWon() {
        return won;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public int getDrawn() {
        return drawn;
    }

    public void setDrawn(int drawn) {
        this.drawn = drawn;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getGoalsDiff() {
        return goalsDiff;
    }

    public void setGoalsDiff(int goalsDiff) {
        this.goalsDiff = goalsDiff;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
